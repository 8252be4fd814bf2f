/*
 * Holds one user's certification record: identity fields, up to five image names, a review status
 * code and review details. The image helpers turn the stored image names into full addresses by
 * adding a root path in front of each name. That root is read from the "demand.image" system
 * property, with a built-in default when the property is unset. The status helpers map the numeric
 * status onto display text and yes/no checks. Nothing here validates the fields; they are plain
 * public values set directly or through the setters.
 */
package com.base.library.entities;

import android.text.TextUtils;

import com.base.library.R;

import entities.PhotoEntity;

import interfaces.IEntity;

import java.util.ArrayList;
import java.util.List;

import obj.CBaseEntity;

public class CertificationEntity extends CBaseEntity implements IEntity.ID {

    public long id;
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long userId;
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String certName;
    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String certNo;
    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String actualName;
    public String getActualName() {
        return actualName;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }

    public String introduction;
    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * The five image slots are independent and any of them may be empty; the helpers below skip
     * empty slots rather than stopping at the first gap.
     */
    public String img1;
    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String img2;
    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String img3;
    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String img4;
    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public String img5;
    public String getImg5() {
        return img5;
    }

    public void setImg5(String img5) {
        this.img5 = img5;
    }

    /**
     * The helpers below give display text to status codes -1, 0, 1 and 2, but only -1, 0 and 1
     * have a yes/no check.
     */
    public int status;
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int authResult;
    public int getAuthResult() {
        return authResult;
    }

    public void setAuthResult(int authResult) {
        this.authResult = authResult;
    }

    public int authTime;
    public int getAuthTime() {
        return authTime;
    }

    public void setAuthTime(int authTime) {
        this.authTime = authTime;
    }

    public String authUser;
    public String getAuthUser() {
        return authUser;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public String authComment;
    public String getAuthComment() {
        return authComment;
    }

    public void setAuthComment(String authComment) {
        this.authComment = authComment;
    }

    /**
     * Builds one PhotoEntity per non-empty slot, in slot order 1 to 5, passing the full address
     * and the bare stored name. Empty slots are skipped, so list positions do not match slot
     * numbers: with img1 empty and img2 "a.jpg", element 0 is built from img2. When every slot is
     * empty it returns an empty list, not null.
     */
    public List<PhotoEntity> getImgList(){
        List<PhotoEntity> list = new ArrayList<>();

        /* 获取网络图片存放的根路径 */
        String rootpath = System.getProperty("demand.image", "http://img.example/");

        // The root is joined to the name with no separator, so the property value must end with
        // one: a root "r/" and a name "a.jpg" give "r/a.jpg".
        if (!TextUtils.isEmpty(getImg1())) {
            list.add(new PhotoEntity(rootpath + getImg1(),getImg1()));
        }
        if (!TextUtils.isEmpty(getImg2())) {
            list.add(new PhotoEntity(rootpath + getImg2(),getImg2()));
        }
        if (!TextUtils.isEmpty(getImg3())) {
            list.add(new PhotoEntity(rootpath + getImg3(),getImg3()));
        }
        if (!TextUtils.isEmpty(getImg4())) {
            list.add(new PhotoEntity(rootpath + getImg4(),getImg4()));
        }
        if (!TextUtils.isEmpty(getImg5())) {
            list.add(new PhotoEntity(rootpath + getImg5(),getImg5()));
        }

        return list;
    }

    /**
     * Checks slots 1 to 5 in order and returns the address of the first non-empty one, built the
     * same way as in getImgList, or the empty string when all five are empty. For example, img1
     * null, img2 "" and img3 "c.jpg" gives the root followed by "c.jpg".
     */
    public String getImgUrl(){
        /* 获取网络图片存放的根路径 */
        String rootpath = System.getProperty("demand.image", "http://img.example/");
        /* 返回第一张非空图片的地址 */
        return !TextUtils.isEmpty(getImg1())
                ? rootpath + getImg1()
                : !TextUtils.isEmpty(getImg2())
                ? rootpath + getImg2()
                : !TextUtils.isEmpty(getImg3())
                ? rootpath + getImg3()
                : !TextUtils.isEmpty(getImg4())
                ? rootpath + getImg4()
                : !TextUtils.isEmpty(getImg5())
                ? rootpath + getImg5()
                : "";
    }

    /**
     * Maps status -1, 0, 1 and 2 to their resource strings through getContext; any other code
     * returns the empty string. getContext must supply a usable context at the time of the call.
     */
    public String getStatusString(){
        String status = "";
        switch (getStatus()) {
            case -1:
                status = getContext().getString(R.string.um_base_certification_text1);
                break;
            case 0:
                status = getContext().getString(R.string.um_base_certification_text2);
                break;
            case 1:
                status = getContext().getString(R.string.um_base_certification_text3);
                break;
            case 2:
                status = getContext().getString(R.string.um_base_certification_text4);
                break;
        }
        return status;
    }

    /**
     * Only status 1 counts as certified. Status 2 has display text, but none of these three checks
     * is true for it.
     */
    public boolean isAuth(){
        return getStatus() == 1;
    }

    public boolean isAuthing(){
        return getStatus() == 0;
    }

    public boolean canAuth(){
        return getStatus() == -1;
    }
}
