/*
 * Holds the display data for one bottom tab: an unselected and a selected image resource, an
 * optional animated-selection resource, a title, an unread count and a selection flag. The four
 * shared constants are built once at class load, each with a gif resource of -1 and a count of 0.
 * The setters change those shared instances in place, so every holder of, say, MainTab.message
 * sees an update made through any reference to it.
 */
package com.im.bean;

import com.google.gson.annotations.SerializedName;
import com.im.framework.util.AppUtils;
import com.im.framework.util.DefaultV;
import com.dordabex.im.R;

public class MainTab {

    /**
     * The titles are fetched through AppUtils.getString during static initialization, so each
     * constant keeps whatever string that call returned when the class was first loaded.
     */
    public static final MainTab message = new MainTab(R.drawable.message_unselecded,R.drawable.message_selecded,-1, AppUtils.getString(R.string.title_message), 0);
    public static final MainTab address_book = new MainTab(R.drawable.addbook_unsleleded,R.drawable.addbook_seleded,-1, AppUtils.getString(R.string.title_address_book), 0);
    public static final MainTab square = new MainTab(R.drawable.square_unsleleded,R.drawable.square_sleleded,-1, AppUtils.getString(R.string.title_square), 0);
    public static final MainTab me = new MainTab(R.drawable.me_unselecded,R.drawable.me_selecd,-1, AppUtils.getString(R.string.title_user), 0);



    @SerializedName("normalImageRes")
    private int normalImageRes;

    @SerializedName("selectImageRes")
    private int selectImageRes;

    @SerializedName("selectGifRes")
    private int selectGifRes;

    @SerializedName("name")
    private String name;

    @SerializedName("unRead")
    private int unRead;

    /**
     * Unlike the other fields, this one has no SerializedName annotation and is not set by the
     * constructor; it starts false and changes only through setSelected.
     */
    private boolean isSelected = false;



    public MainTab(int normalImageRes, int selectImageRes, int selectGifRes, String name, int unRead) {
        this.normalImageRes = normalImageRes;
        this.selectImageRes = selectImageRes;
        this.selectGifRes = selectGifRes;
        this.name = name;
        this.unRead = unRead;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public int getNormalImageRes() {
        return normalImageRes;
    }

    public void setNormalImageRes(int normalImageRes) {
        this.normalImageRes = normalImageRes;
    }

    public int getSelectImageRes() {
        return selectImageRes;
    }

    public void setSelectImageRes(int selectImageRes) {
        this.selectImageRes = selectImageRes;
    }

    public int getSelectGifRes() {
        return selectGifRes;
    }

    public void setSelectGifRes(int selectGifRes) {
        this.selectGifRes = selectGifRes;
    }

    public String getName() {
        return DefaultV.stringV(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
