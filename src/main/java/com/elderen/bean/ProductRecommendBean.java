/*
 * Sets BaseBean's type argument to a List of ProductInfoBean and adds no members.
 */
package com.elderen.bean;

import java.util.List;

public class ProductRecommendBean extends BaseBean<List<ProductInfoBean>> {
}
