/*
 * Wires the profile screen so that six row containers share one click listener. That listener
 * forwards each click, with the clicked view, to a ProfileItemClickListener set through setHandler
 * or setVariable. Setting the handler raises bit 0x2 and requests a rebind. executeBindings() then
 * builds or reuses the single OnClickListenerImpl and installs it on all six rows, or installs
 * null when no handler is set. The constructor resolves 24 slots and invalidates once, and every
 * invalidate, pending check and pass also reaches the included title binding.
 */
package com.elderen.databinding;

public class MineInformationBinding extends android.databinding.ViewDataBinding  {

    /**
     * 24 slots, indexes 0 to 23: the root, the six clickable rows at 1 to 6, the title include at
     * 7 and the id-mapped views at 8 to 23.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(24);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"app_activity_title"},
            new int[] {7},
            new int[] { com.elderen.R.layout.app_activity_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 23 are located by view id; none of them gets a listener or has its tag
        // cleared.
        sViewsWithIds.put(com.elderen.R.id.img_head_icon, 8);
        sViewsWithIds.put(com.elderen.R.id.rel_name, 9);
        sViewsWithIds.put(com.elderen.R.id.text_name, 10);
        sViewsWithIds.put(com.elderen.R.id.text_nickname, 11);
        sViewsWithIds.put(com.elderen.R.id.text_phone, 12);
        sViewsWithIds.put(com.elderen.R.id.img_arrow_phone, 13);
        sViewsWithIds.put(com.elderen.R.id.text_mail, 14);
        sViewsWithIds.put(com.elderen.R.id.img_arrow_mail, 15);
        sViewsWithIds.put(com.elderen.R.id.rel_filiale, 16);
        sViewsWithIds.put(com.elderen.R.id.text_filiale, 17);
        sViewsWithIds.put(com.elderen.R.id.rel_department, 18);
        sViewsWithIds.put(com.elderen.R.id.text_department, 19);
        sViewsWithIds.put(com.elderen.R.id.rel_position, 20);
        sViewsWithIds.put(com.elderen.R.id.text_position, 21);
        sViewsWithIds.put(com.elderen.R.id.rel_referral_code, 22);
        sViewsWithIds.put(com.elderen.R.id.text_referral_code, 23);
    }
    // views
    public final android.widget.ImageView arrowMail;
    public final android.widget.ImageView arrowPhone;
    public final de.hdodenhof.circleimageview.CircleImageView headIcon;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout relAvatar;
    public final android.widget.RelativeLayout relBankcard;
    public final android.widget.RelativeLayout relDepartment;
    public final android.widget.RelativeLayout relFiliale;
    public final android.widget.RelativeLayout relPhone;
    public final android.widget.RelativeLayout relName;
    public final android.widget.RelativeLayout relMail;
    public final android.widget.RelativeLayout relNickname;
    public final android.widget.RelativeLayout relPosition;
    public final android.widget.RelativeLayout relReferralCode;
    public final android.widget.RelativeLayout relWechat;
    public final android.widget.TextView textDepartment;
    public final android.widget.TextView textFiliale;
    public final android.widget.TextView textMail;
    public final android.widget.TextView textName;
    public final android.widget.TextView textNickname;
    public final android.widget.TextView textPhone;
    public final android.widget.TextView textPosition;
    public final android.widget.TextView textReferralCode;
    // variables
    private com.elderen.activity.mine.MineInformationActivity.ProfileItemClickListener mHandler;
    // listeners
    private OnClickListenerImpl mHandlerClickListener;
    // pending binding flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public MineInformationBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observed-field entry in the base class; onFieldChange answers false for it.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.arrowMail = (android.widget.ImageView) bindings[15];
        this.arrowPhone = (android.widget.ImageView) bindings[13];
        this.appTitle = (com.elderen.databinding.AppActivityTitleBinding) bindings[7];
        this.headIcon = (de.hdodenhof.circleimageview.CircleImageView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 1 to 6 are the rows that executeBindings() assigns a listener to; each has its
        // binding tag cleared after mapping.
        this.relAvatar = (android.widget.RelativeLayout) bindings[1];
        this.relAvatar.setTag(null);
        this.relBankcard = (android.widget.RelativeLayout) bindings[3];
        this.relBankcard.setTag(null);
        this.relDepartment = (android.widget.RelativeLayout) bindings[18];
        this.relFiliale = (android.widget.RelativeLayout) bindings[16];
        this.relPhone = (android.widget.RelativeLayout) bindings[5];
        this.relPhone.setTag(null);
        this.relName = (android.widget.RelativeLayout) bindings[9];
        this.relMail = (android.widget.RelativeLayout) bindings[2];
        this.relMail.setTag(null);
        this.relNickname = (android.widget.RelativeLayout) bindings[4];
        this.relNickname.setTag(null);
        this.relPosition = (android.widget.RelativeLayout) bindings[20];
        this.relReferralCode = (android.widget.RelativeLayout) bindings[22];
        this.relWechat = (android.widget.RelativeLayout) bindings[6];
        this.relWechat.setTag(null);
        this.textDepartment = (android.widget.TextView) bindings[19];
        this.textFiliale = (android.widget.TextView) bindings[17];
        this.textMail = (android.widget.TextView) bindings[14];
        this.textName = (android.widget.TextView) bindings[10];
        this.textNickname = (android.widget.TextView) bindings[11];
        this.textPhone = (android.widget.TextView) bindings[12];
        this.textPosition = (android.widget.TextView) bindings[21];
        this.textReferralCode = (android.widget.TextView) bindings[23];
        setRootTag(root);
        // This leaves bit 0x4 set, which falls inside the 0x6 mask in executeBindings(). The first pass
        // therefore binds the row listeners even if setHandler is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        appTitle.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title include alone makes this binding report pending.
        if (appTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setHandler(com.elderen.activity.mine.MineInformationActivity.ProfileItemClickListener Handler) {
        // Stored before the flag is raised under the lock, so a pass that sees 0x2 reads this
        // handler.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers with id 3, the same id that setVariable() routes here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.elderen.activity.mine.MineInformationActivity.ProfileItemClickListener handler = mHandler;
        android.view.View.OnClickListener handlerClickListener = null;
        // Mask 0x6 combines the handler bit 0x2 with the invalidate bit 0x4, so either a new
        // handler or a full invalidate rebuilds the listeners; a pass with neither leaves them
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null handler the local stays null, and the rows below receive a null
                // listener, replacing any earlier one.
                if (handler != null) {
                    // Example: the first setHandler(h) creates the impl and setValue(h) returns
                    // it; a later setHandler(h2) reuses that same object, now pointing at h2, so
                    // the rows keep one shared listener.
                    handlerClickListener = (((mHandlerClickListener == null) ? (mHandlerClickListener = new OnClickListenerImpl()) : mHandlerClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All six rows get the same object, so the handler tells them apart only by the view
            // passed to dispatchClick.
            this.relAvatar.setOnClickListener(handlerClickListener);
            this.relBankcard.setOnClickListener(handlerClickListener);
            this.relPhone.setOnClickListener(handlerClickListener);
            this.relMail.setOnClickListener(handlerClickListener);
            this.relNickname.setOnClickListener(handlerClickListener);
            this.relWechat.setOnClickListener(handlerClickListener);
        }
        // The title include's pending work runs at the end of every pass, whatever the flags were.
        appTitle.executePendingBindings();
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * setValue(null) returns null, so executeBindings() only hands out this object while it holds a non-null
         * handler. onClick relies on that.
         */
        private com.elderen.activity.mine.MineInformationActivity.ProfileItemClickListener value;
        /**
         * Overwrites the single shared target, so every row holding this object follows the change
         * at once.
         */
        public OnClickListenerImpl setValue(com.elderen.activity.mine.MineInformationActivity.ProfileItemClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.dispatchClick(arg0); 
        }
    }
    public final com.elderen.databinding.AppActivityTitleBinding appTitle;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the only id accepted; a value of another type fails the cast with
        // ClassCastException.
        if (3 == variableId) {
            setHandler((com.elderen.activity.mine.MineInformationActivity.ProfileItemClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MineInformationBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before any view is mapped.
        if (!"layout/activity_mine_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag() );
        }
        return new MineInformationBinding(bindingComponent, view);
    }
}
