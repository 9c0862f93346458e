/*
 * Loads a user's uploaded videos and their related data for MineVideoRecordActivity, and writes
 * the user's choices back into that activity. Each server call shows a loading dialog, posts
 * through JDConnection, and acts only when the reply's status is 1; any other status shows the
 * server message. Picking a customer stores its id and name on the activity and then requests a
 * signature. Picking a product stores its id and name and then starts picking or recording a
 * video. Callbacks check the activity reference first, so replies that arrive after release() are
 * ignored.
 */
package com.elderen.activity.mine;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.elderen.ApplicationConfig;
import com.elderen.bean.BaseBean;
import com.elderen.bean.OldCustomerBean;
import com.elderen.bean.OneDataResultBean;
import com.elderen.bean.ProductBriefBean;
import com.elderen.bean.VideoRecordBean;
import com.elderen.common.util.Constants;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import zhangphil.iosdialog.widget.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineVideoRecordPresenter {
    /**
     * Shared with every callback below and set to null by release(), so each onSuccess must check
     * it before use.
     */
    private MineVideoRecordActivity activity;


    public MineVideoRecordPresenter(MineVideoRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts with empty params. On status 1 the video list goes to activity.loadVideos. On any
     * other status the server message is shown and the error path runs.
     */
    public void loadUploadVideos() {
        LoadingDialogUtils.show(activity, "数据加载中...");
        Map<String, String> params = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.GET_USER_UPLOAD_VIDEOS, params, VideoRecordBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object t) {
                if (activity == null) return;
                handleResponse((VideoRecordBean) t);
            }

            public void handleResponse(VideoRecordBean response) {
                if (response.getStatus() == 1) {
                    activity.loadVideos(response.getData().getVideos());
                } else {
                    ToastUtils.showToast(response.getMessage());
                    // Passing null marks a server-side failure. onError then skips the "网络异常"
                    // toast but still sets state 2 and dismisses the dialog.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (t != null) {
                    ToastUtils.showToast("网络异常");
                }
                // onError can run after release(), so the activity is checked here as well as in
                // onSuccess.
                if (activity != null) activity.showState(2);
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }


    /**
     * Fetches the old-customer list and, on status 1, opens the customer picker via
     * showCustomerDialog.
     */
    public void loadOldCustomers() {
        LoadingDialogUtils.show(activity, "数据加载中...");
        Map<String, String> params = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.OLD_CUSTOMER_LIST, params, OldCustomerBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object t) {
                if (activity == null) return;
                handleResponse((OldCustomerBean) t);
            }

            public void handleResponse(OldCustomerBean response) {
                if (response.getStatus() == 1) {
                    showCustomerDialog(response.getData());
                } else {
                    ToastUtils.showToast("数据加载失败:" + response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(ApplicationConfig.appContext, "数据加载失败");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Does nothing when the list is null. The confirm handler writes the chosen customer into the
     * activity and then calls fetchSignature.
     */
    public void showCustomerDialog(final List<OldCustomerBean.DataBean> customers) {
        if (customers != null) {
            List<String> names = new ArrayList<>();
            // names is built in the same order as customers, so the dialog's checked index maps
            // straight back into customers.
            for (OldCustomerBean.DataBean customer : customers) {
                names.add(customer.getRealName());
            }

            final AlertDialog dialog = new AlertDialog(activity)
                    .builder();
            dialog.setTitle("请选择客户")
                    .setSingleChoiceItems(names)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The customer's id goes into customerId and the name into
                            // titleSuffix. The signature request starts only after both are set.
                            activity.customerId = customers.get(dialog.getCheckedItem()).getCustomerId();
                            activity.titleSuffix = customers.get(dialog.getCheckedItem()).getRealName();
                            fetchSignature();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    }

    /**
     * type is passed on to showProductDialog: 0 picks an existing video and 1 records a new one.
     */
    public void loadDealProducts(final int type) {
        LoadingDialogUtils.show(activity, "数据加载中...");
        Map<String, String> params = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.MANAGER_DEAL_PRODUCT, params, ProductBriefBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object t) {
                if (activity == null) return;
                handleResponse((ProductBriefBean) t);
            }

            public void handleResponse(ProductBriefBean response) {
                if (response.getStatus() == 1) {
                    final List<ProductBriefBean.DataBean.ManagerDealProductListBean> products = response.getData().getManagerDealProductList();
                    // A null or empty product list shows a toast, so the picker is never opened
                    // with nothing to choose.
                    if (products == null || products.size() == 0) {
                        ToastUtils.showToast("您暂时没有成交产品记录");
                    } else {
                        showProductDialog(products, type);
                    }
                } else {
                    ToastUtils.showToast("数据加载失败:" + response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(ApplicationConfig.appContext, "数据加载失败");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Sets productId and titlePrefix on the activity from the checked entry, then starts picking
     * or recording according to type.
     */
    public void showProductDialog(final List<ProductBriefBean.DataBean.ManagerDealProductListBean> products, final int type) {
        List<String> names = new ArrayList<>();
        for (ProductBriefBean.DataBean.ManagerDealProductListBean product : products) {
            names.add(product.getProductName());
        }

        final AlertDialog dialog = new AlertDialog(activity)
                .builder();
        dialog.setTitle("请选择产品")
                .setSingleChoiceItems(names)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.productId = products.get(dialog.getCheckedItem()).getProductId();
                        activity.titlePrefix = products.get(dialog.getCheckedItem()).getProductName();
                        // For example, type 0 with the second product checked stores that
                        // product's id and name and then calls pickVideo(). A type other than 0 or
                        // 1 stores the fields but starts nothing.
                        if (type == 0) {
                            activity.pickVideo();
                        } else if (type == 1) {
                            activity.recordVideo();
                        }
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }


    /**
     * The caller builds params. On status 1 the adapter shows 100% progress, the value stored
     * under Constants.videoRecordKey is reset to an empty string, and the list is reloaded.
     */
    public void saveVideosInfo(Map<String, String> params) {
        LoadingDialogUtils.show(activity, "数据上传中...");
        JDConnection.connectPost(ConnetUtil.SAVE_VIDEOS_INFO, params, BaseBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object t) {
                if (activity == null) return;
                handleResponse((BaseBean) t);
            }

            public void handleResponse(BaseBean response) {
                if (response.getStatus() == 1) {
                    activity.adapter.updateProgress(100);
                    ToastUtils.showToast("视频数据上传成功");
                    // The stored value is cleared only after the server has accepted the upload.
                    // On a failed reply it is kept.
                    PrefsUtil.putString(Constants.videoRecordKey, "");
                    // The dialog is dismissed before loadUploadVideos, which opens its own loading
                    // dialog.
                    LoadingDialogUtils.dismiss();

                    loadUploadVideos();
                } else {
                    ToastUtils.showToast("数据上传失败:" + response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(ApplicationConfig.appContext, "数据上传失败:" + t.getMessage());
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Returns null when external storage is not mounted or the elderen folder cannot be created, so
     * callers must check for null. Only the path is built here; the file itself is not created.
     */
    public File createVideoFile() {
        File fileInput = null;
        // When storage is not mounted, fileInput stays null and null is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String input_path = Environment.getExternalStorageDirectory()
                    .getPath() + "/elderen/";
            // 创建文件所在文件夹
            File input_file = new File(input_path);
            // mkdirs() is tried only when the folder is missing. If it fails, no file is built.
            if (input_file.exists() || input_file.mkdirs()) {
                // The name is "V" followed by the millisecond clock with its first 7 digits
                // removed. For example, the 13-digit value 1234567890123 gives "V890123".
                String videoName = "V"
                        + String.valueOf(System.currentTimeMillis()).substring(7);
                String inputPath = input_file + File.separator
                        + videoName + ".mp4";
                fileInput = new File(inputPath);
                System.out.println("test log inputPath = " + fileInput.getPath());
            } else {
                Log.e("TAG", "文件夹创建失败");
            }
        }
        return fileInput;
    }


    /**
     * Runs after a customer is chosen, with empty params. On status 1 the returned signature goes
     * to activity.setSignature.
     */
    public void fetchSignature() {
        LoadingDialogUtils.show(activity, "数据上传中...");
        Map<String, String> params = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.GET_SIGNATURE, params, OneDataResultBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object t) {
                if (activity == null) return;
                handleResponse((OneDataResultBean) t);
            }

            public void handleResponse(OneDataResultBean response) {
                if (response.getStatus() == 1) {
                    String signature = response.getData().getSignature();
                    activity.setSignature(signature);
                } else {
                    ToastUtils.showToast("数据上传失败:" + response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(ApplicationConfig.appContext, "数据上传失败");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * positionMap maps list positions to video record ids. Only the ids are sent to the server,
     * and the positions are passed to activity.deleteItems on success.
     */
    public void deleteVideos(Map<Integer, Integer> positionMap) {
        final List<Integer> positions = new ArrayList<>();
        positions.clear();
        String videoIds;
        List<String> videoIdList = new ArrayList<>();
        // keys are list positions, values are video record ids
        for (Map.Entry<Integer, Integer> entry : positionMap.entrySet()) {
            int position = entry.getKey();
            int videoId = entry.getValue();
            videoIdList.add(videoId + "");
            positions.add(position);
        }
        // For example, entries {3→41, 5→57} give videoIds "41,57" and positions [3, 5], in
        // whatever order the map iterates.
        videoIds = StringUtils.join(videoIdList, ",");

        // An empty map sends no request and shows no dialog.
        if (positions == null || positions.size() == 0) {
            return;
        }

        LoadingDialogUtils.show(activity, "数据删除中...");
        Map<String, String> params = new HashMap<>();
        params.put("videoRecordIds", videoIds);
        JDConnection.connectPost(ConnetUtil.DELETE_VIDEOS_INFO, params, BaseBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object t) {
                if (activity == null) return;
                handleResponse((BaseBean) t);
            }

            public void handleResponse(BaseBean response) {
                if (response.getStatus() == 1) {
                    // The positions list is final so this callback can use it. The items are
                    // removed only after the server confirms the delete.
                    activity.deleteItems(positions);
                } else {
                    ToastUtils.showToast("数据删除失败:" + response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showToast(ApplicationConfig.appContext, "数据删除失败");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Drops the activity reference. Call this when the screen is destroyed; replies that arrive
     * after it are dropped.
     */
    public void release() {
        activity = null;
    }
}
