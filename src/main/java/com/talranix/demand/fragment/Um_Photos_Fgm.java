/*
 * Shows the account's photo album as a three-column grid, lets the user add photos by camera or
 * picker, select and delete them, and sends the resulting album to the server. onCreate builds the
 * views and adapter, then posts a "notify_create" update; notifyUpdate answers it by calling
 * loadData, which fills the adapter with one empty placeholder per cell. setData maps each cell
 * position onto photoList, shifted by one when the first cell is the add button. Adding copies the
 * files to a temp folder, uploads them to OSS, and then posts an album list. Deleting posts the
 * unselected photos. Both go through uploadPhoto, which refreshes the account and rebuilds the
 * grid.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.block.Upload_Block;
import com.base.library.config.BaseConfig;
import com.base.library.fragment.Um_Photo_Option_Fgm;
import com.base.library.fragment.Um_Photo_View_Fgm;
import com.base.library.utils.BaseUtil;
import com.base.library.view.OSSImageView;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.AttachEntity;
import com.talranix.demand.entities.PhotoEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import io.CFile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obj.CRecyclerAdapter;
import obj.CellView;

import view.CButton;
import view.CRecyclerView;

/***********************************
 * 查看照片列表
 * **********************************/

public class Um_Photos_Fgm extends Um_Photo_Option_Fgm {

    /**
     * View mode shows only existing photos, with no add cell and an empty operate button. Edit
     * mode adds an add cell while below photoLimit and enables the operate button.
     */
    public enum ModeType {
        View,Edit
    }

    //取上传照片最大值
    private int photoLimit = 15;
    //控件
    private CRecyclerView mList;
    /**
     * Items are empty strings that only set the cell count; setData reads each cell's real content
     * from photoList by position.
     */
    private CRecyclerAdapter<String> adapter;
    private CButton mBtnDel;
    //状态
    private enum PhotoState {
        Normal,Edit,AllChoice
    }
    /**
     * Normal opens the large viewer on tap; Edit shows a checkmark per photo and toggles it
     * instead.
     */
    private PhotoState mState = PhotoState.Normal;
    private ModeType modeType = ModeType.View;
    //其他参数
    private List<PhotoEntity> photoList;
    /**
     * OSS file names of the current upload batch, in callback order; recreated at the start of
     * each upload.
     */
    private List<String> finishArr;
    private AccountEntity accountEntity;
    /**
     * Must be set before notify_create is handled, because loadData does nothing while this is
     * null.
     */
    public void setAccountEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }
    public void setModeType(ModeType modeType) {
        this.modeType = modeType;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs; initView then looks up its views from
        // it.
        setContentView(R.layout.um_photos_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            initAdapter();
            // Loading is deferred to the notify_create branch of notifyUpdate rather than done
            // here.
            sendNotifyUpdate(getClass(),"notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        photoList = new ArrayList<>();
        setTitle(getString(R.string.um_myphotoes_title));
        mBtnDel = (CButton)findViewById(R.id.btn_um_myphotoes_del);
        mBtnDel.setVisibility(View.GONE);
        mBtnDel.setOnClickListener(clickListener);
        //初始化相本
        mList = (CRecyclerView) findViewById(R.id.lv_um_myphotoes);
        GridLayoutManager mLayoutManager = new GridLayoutManager(UmApplication.getGolbalContext(),3);
        mList.setLayoutManager(mLayoutManager);
        //编辑按钮功能
        mBtnOperate.setOnClickListener(clickListener);
    }
    //加载数据
    private void loadData() {
        if(accountEntity != null){
            photoList = new ArrayList<>();
            // Every attachment becomes an unselected PhotoEntity, so earlier selections are
            // dropped on reload.
            for (AttachEntity entity:accountEntity.getPhotoArr()){
                photoList.add(new PhotoEntity(entity.getAttachUrl(),false));
            }
            // Edit mode reserves one extra cell for the add button, capped at photoLimit. For
            // example, 4 photos give 5 cells, while 15 photos give 15 cells and setData then shows
            // no add cell.
            int photoCount;
            if(photoList.size()+1>photoLimit){
                photoCount = photoLimit;
            }else{
                photoCount = photoList.size()+1;
            }
            // View mode shows just the photos, capped. For example, 20 photos show 15 cells.
            if(modeType == ModeType.View){
                if(photoList.size()>photoLimit){
                    photoCount = photoLimit;
                }else{
                    photoCount = photoList.size();
                }
            }
            // This adds to the current adapter's items, so uploadPhoto creates a fresh adapter
            // before calling loadData to avoid stacking cells.
            for(int i=0;i<photoCount;i++){
                adapter.add(0,"");
            }
            // The operate button is blanked when there is nothing to edit or editing is not
            // allowed.
            if(photoList.size() == 0 ||modeType == ModeType.View){
                mBtnOperate.setText("");
            }else{
                mBtnOperate.setText(R.string.common_edit);
            }
            adapter.notifyDataSetChanged();
        }
    }
    private void initAdapter() {
        adapter = new CRecyclerAdapter<String>(UmApplication.getGolbalContext()) {
            @Override
            public View InitConvertView(ViewGroup parent) {
                return LayoutInflater.from(UmApplication.getGolbalContext()).inflate(R.layout.um_myphotoes_cell,null);
            }

            @Override
            public void setData(final int position, CellView cell){
                try {
                    final OSSImageView mOssBg = (OSSImageView) cell.getView(R.id.iv_um_myphotoes_head_bg);
                    final OSSImageView mOssHead = (OSSImageView) cell.getView(R.id.iv_um_myphotoes_head);
                    final OSSImageView mOssChoice = (OSSImageView) cell.getView(R.id.iv_um_myphotoes_choice);
                    // Cells are recycled, so the tap listener and checkmark left from a previous
                    // binding are cleared first.
                    mOssHead.setOnClickListener(null);
                    mOssChoice.setVisibility(View.GONE);
                    boolean isAdd = false;
                    final PhotoEntity entity;
                    //可添加时第一格为添加按钮
                    if(photoList.size()<photoLimit && modeType != ModeType.View){
                        if(position>0){
                            entity = photoList.get(position -1);
                        }else{
                            entity = null;
                            isAdd = true;
                        }
                    }else{
                        entity = photoList.get(position);
                    }
                    if(!isAdd){
                        switch (mState){
                            case Normal:{
                                //显示相片
                                BaseUtil.setImgBackgroudListener(mOssBg, mOssHead);
                                mOssHead.loadFromUrl(entity.getUrl());
                                //打开大图
                                mOssHead.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The same offset is recomputed when tapped, so the viewer
                                        // index lines up with photoList.
                                        openPhoto(photoList.size()<photoLimit && modeType != ModeType.View ? position - 1 : position);
                                    }
                                });
                                break;
                            }
                            case Edit:{
                                //显示相片
                                BaseUtil.setImgBackgroudListener(mOssBg, mOssHead);
                                mOssHead.loadFromUrl(entity.getUrl());
                                //显示选择按钮
                                mOssChoice.setVisibility(View.VISIBLE);
                                // Restores the stored selection on rebind, since the view may have
                                // shown another photo before.
                                mOssChoice.setSelected(entity.isChoice());
                                //选择图片
                                mOssChoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            entity.setIsChoice(!entity.isChoice());
                                            //判断是否有选中
                                            if (entity.isChoice()) {
                                                mOssChoice.setSelected(true);
                                            } else {
                                                mOssChoice.setSelected(false);
                                            }
                                            // The delete button is active only while at least one
                                            // photo is selected.
                                            if (hasPhotoChoice()) {
                                                setDelButtonState(true);
                                            } else {
                                                setDelButtonState(false);
                                            }
                                        } catch (Exception ex) {
                                            throwEx(ex);
                                        }
                                    }
                                });
                                break;
                            }
                        }
                    }else{
                        if(position == 0){
                            // The add cell hides the background view and shows the add icon in
                            // place of a photo.
                            mOssBg.setVisibility(View.GONE);
                            mOssHead.setImageResource(R.drawable.um_btn_add_photos);
                            mOssHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        if(!hasOperateConflict()){
                                            // Starting an add while selecting leaves Edit mode
                                            // first, so the grid returns to normal display.
                                            if(mState == PhotoState.Edit){
                                                resetNormal();
                                            }
                                            showPhotoOption();
                                            // The camera returns a single path, which is wrapped
                                            // in a list so it shares the picker's upload path.
                                            setTakePhgotoResultCallback(new TakePhotoCallback() {
                                                @Override
                                                public void onSuccess(String photoPath) {
                                                    try{
                                                        ArrayList<String> pathList = new ArrayList<>();
                                                        pathList.add(photoPath);
                                                        upload(pathList);
                                                    }catch (Exception ex){
                                                        throwEx(ex);
                                                    }
                                                }
                                            });
                                            //选取照片回调
                                            setChoicePhotoCallbackListener(new ChoicePhotoCallbackListener(new ChoicePhotoCallback() {
                                                @Override
                                                public void onSuccess(ArrayList<String> fileArr) {
                                                    try{
                                                        // An empty selection from the picker uploads
                                                        // nothing.
                                                        if(fileArr.size() != 0){
                                                            upload(fileArr);
                                                        }
                                                    }catch (Exception ex){
                                                        throwEx(ex);
                                                    }
                                                }
                                                @Override
                                                public void onCancel() {
                                                    logi("cancel");
                                                }
                                            },photoLimit - photoList.size()<0?0:photoLimit - photoList.size()));
                                        }
                                    }catch (Exception ex){
                                        throwEx(ex);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        };
        mList.setAdapter(adapter);
    }

    /**
     * Passes every photo URL to the viewer and starts it at the tapped index; nothing opens when
     * the album is empty.
     */
    private void openPhoto(int position) {
        if(!hasOperateConflict()){
            ArrayList<String> paths = new ArrayList<>();
            for (PhotoEntity entity:photoList) {
                paths.add(entity.getUrl());
            }
            if(paths.size() !=0){
                Um_Photo_View_Fgm fgm = new Um_Photo_View_Fgm();
                fgm.setPreviewList(paths);
                fgm.setType(Um_Photo_View_Fgm.Type.Url);
                fgm.setIndex(position);
                fgm.setIsShowDot(true);
                startFragement(fgm);
            }
        }
    }

    //照片处理
    private void upload(ArrayList<String> fileArr){
        new Date().getTime();
        ArrayList<String> newPhotoArr = new ArrayList<>();
        finishArr = new ArrayList<>(10);
        for (int i=0;i<fileArr.size();i++){
            CFile file = new CFile(fileArr.get(i));
            String fileExt;
            // The extension is taken from the last dot-separated part of the name, with ".jpg"
            // when there is no dot. For example, "a.b.png" gives ".png" and "img" gives ".jpg".
            String [] nameArr = file.getName().split("\\.");
            if(nameArr.length>1){
                fileExt = "." + nameArr[nameArr.length-1];
            }else{
                fileExt = ".jpg";
            }
            String uploadFile = BaseConfig.generateOssFileName(AccountEntity.getEntity().getId()+"") + fileExt;
            String uploadFilePath = BaseConfig.SD_TALRANIX_TEMP + uploadFile;
            if(file.copy(uploadFilePath)){
                newPhotoArr.add(uploadFilePath);
            }
        }
        //上传服务器
        getUploadBlock().setShowTime(2000L);
        // Uploads the copied files to the "swbimg" bucket under the "album/" prefix, reporting
        // each file through onSingleFinish and the end through onAllFinish.
        getUploadBlock().uploadToOSS("swbimg", "album/", newPhotoArr, new Upload_Block.UploadListener() {
            @Override
            public void onSingleFinish(String fileName, String localPath) {
                finishArr.add(fileName);
            }

            @Override
            public void onAllFinish(boolean isCancel) {
                try{
                    // Builds flat key/value pairs: new uploads take indices 0..n-1 and the
                    // existing album follows. For example, 2 new and 3 existing give album[0],
                    // album[1] new and album[2..4] old.
                    final String format = "album[%s].attachUrl";
                    List<String> values = new ArrayList<>();
                    for (int i=0;i<finishArr.size();i++){
                        values.add(String.format(format,i));
                        values.add(finishArr.get(i));
                    }
                    for (int i=0;i<accountEntity.getPhotoArr().size();i++){
                        int index = finishArr.size() + i;
                        values.add(String.format(format, index));
                        values.add(accountEntity.getPhotoArr().get(i).getAttachUrl());
                    }
                    String [] params = new String[values.size()];
                    params = values.toArray(params);
                    uploadPhoto(params);
                }catch (Exception ex){
                    // Failures here are only printed; the user gets no toast.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onProgress(float percent) {
            }

            @Override
            public void onNetError() {
                // Upload errors are forwarded as message 0 to photoHandler, which shows the
                // network-error toast.
                Um_Photos_Fgm.this.photoHandler.sendEmptyMessage(0);
            }

            @Override
            public void onServerError(String error) {
                Um_Photos_Fgm.this.photoHandler.sendEmptyMessage(0);
            }
        });
    }

    //复位
    private void resetNormal(){
        // Only the mode and buttons are reset here; selection flags stay on the entities, which
        // delPhoto relies on when it reads them right after calling this.
        mState = PhotoState.Normal;
        mBtnOperate.setText(getString(R.string.common_edit));
        mBtnDel.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }
    //改变删除按钮状态
    private void setDelButtonState(boolean isOn) {
        // Selected gives the visual "on" look, while clickable decides whether a tap reaches
        // delPhoto.
        mBtnDel.setSelected(isOn);
        mBtnDel.setClickable(isOn);
    }
    //获取是否有被选中
    private boolean hasPhotoChoice(){
        boolean flag = false;
        for(PhotoEntity entity:photoList){
            if(entity.isChoice()){
                flag = true;
                break;
            }
        }
        return  flag;
    }

    //刷新相片信息
    private void uploadPhoto(String... values){
        NetHelper.getHelper().updateAccountAlbum(accountEntity.getId() + "", new NetConnectionInterface.iConnectListener() {
            @Override
            public void onSuccess(String result) {
                try{
                    if(AccountEntity.updateEntity(result)){
                        accountEntity = AccountEntity.getEntity();
                        initAdapter();
                        loadData();
                    }
                }catch (Exception ex){
                    throwEx(ex);
                }

            }

            @Override
            public void onFail(String result) {
                try{
                    setLoadingNet(false);
                    BaseUtil.makeNetErrorToast(result,R.string.common_network_error);
                }catch (Exception ex){
                    throwEx(ex);
                }
            }
        },values);
    }
    //删除照片
    private void delPhoto(){
        // The grid leaves Edit mode first, yet the selection flags read below are still intact.
        resetNormal();
        final String format = "album[%s].attachUrl";
        List<String> values = new ArrayList<>();
        int index = 0;
        // Only unselected photos are kept, renumbered from 0 with no gaps. For example, with A, B
        // and C where B is selected, the result is album[0]=A and album[1]=C.
        for (PhotoEntity entity:photoList){
            if(!entity.isChoice()){
                values.add(String.format(format,index));
                values.add(entity.getFile());
                index++;
            }
        }
        String [] params = new String[values.size()];
        uploadPhoto(values.toArray(params));
    }
    /*************************************************
     * Handler
     *************************************************/
    private Handler photoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch (msg.what){
                    case 0:
                        makeShortToast(R.string.common_network_error);
                        break;
                }
            }catch (Exception ex){
                throwEx(ex);
            }
        }
    };


    /******************************************************
     * 监听
     ******************************************************/
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()){
                    case R.id.btn_um_myphotoes_del:{
                        if(!hasOperateConflict()) {
                            delPhoto();
                        }
                        break;
                    }
                    case R.id.btn_top_operate:{
                        if(!hasOperateConflict()) {
                            // The first press enters Edit and relabels the button "all"; a press
                            // while in Edit selects every photo.
                            mBtnDel.setVisibility(View.VISIBLE);
                            if (mState == PhotoState.Normal) {
                                mState = PhotoState.Edit;
                                mBtnOperate.setText(getString(R.string.common_all));
                            } else if(mState == PhotoState.Edit){
                                for (PhotoEntity entity : photoList) {
                                    entity.setIsChoice(true);
                                }
                                // After selecting all, the delete button is enabled only if the
                                // album actually has photos.
                                if (hasPhotoChoice()) {
                                    setDelButtonState(true);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }catch (Exception ex){
                throwEx(ex);
            }
        }
    };
    //刷新
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        try {
            super.notifyUpdate(notifyUpdateEntity);
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":{
                    // Loading runs here, answering the update that onCreate posted.
                    loadData();
                    break;
                }
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
