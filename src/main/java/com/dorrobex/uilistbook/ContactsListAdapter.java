/*
 * Binds a list of Contact records to rows of an Android adapter view and also serves as its
 * section indexer. The constructor takes the contacts and an ItemStyle. getView then inflates a
 * "booklist_item" row or reuses one, restyles every child from ItemStyle on each call, fills in
 * the contact's texts and images, and builds an expandable round button whose clicks go to the
 * registered RoundButtonListener. Sections are the character codes of each contact's first
 * phonetic letter, and getView uses them to decide which rows show a header letter. Static fields
 * in DataCache and ContactComparator also change how rows are drawn.
 */
package com.dorrobex.uilistbook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrobex.uilistbook.Utils.ViewUtil;
import com.dorrobex.uilistbook.expandableButton.AllAngleExpandableButton;
import com.dorrobex.uilistbook.expandableButton.ButtonData;
import com.dorrobex.uilistbook.expandableButton.ButtonEventListener;
import com.dorrobex.uilistbook.view.RoundedImageView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends BaseAdapter implements SectionIndexer {
    private List<Contact> mContactsList;
    private LayoutInflater mInflater;
    /**
     * Computed once in the constructor as 37% of the window width minus 90dp, in pixels.
     */
    private int mNameWidth;
    private boolean mHeadHidden;
    private ItemStyle mItemStyle;
    private Bitmap selectedBmp;
    private Bitmap normalBmp;
    /**
     * Holder of the row bound most recently; getView reassigns it on every call before using it,
     * so it carries nothing from one call to the next.
     */
    private ViewHolder holder;
    public List<Contact> getContactList() { return mContactsList;}
    /**
     * Null until setRoundListener is called; round-button clicks are not reported while it is
     * null.
     */
    private RoundButtonListener roundListener;
    interface RoundButtonListener{
        /**
         * Receives the row's list position and a button index converted back to an index into
         * rightRoundBitmaps, as done in getView.
         */
        void onRoundClick(int position, int btnPosition);
    }
    private Context mContext;
    private ImageLoader mLoader;
    /**
     * The context must be an Activity, because it is cast to one to read the window metrics, and
     * itemStyle must be non-null.
     */
    public ContactsListAdapter(List<Contact> list, Context context, final ItemStyle itemStyle,boolean headHidden) {
        mContactsList = list;
        mInflater = LayoutInflater.from(context);
        // Example: a 1080-pixel window at density 3 gives 1080 - 270 = 810, and 810 * 0.37 =
        // 299.7, truncated to 299.
        mNameWidth = (int) (getWindowWidth((Activity)context) * 0.37);
        mHeadHidden=headHidden;
        mItemStyle = itemStyle;
        // Check-button bitmaps are loaded from the style's paths; setNormalBmp and setSelectedBmp
        // can replace them later.
        selectedBmp = UZUtility.getLocalImage(itemStyle.checkBtnSelectedImg);
        normalBmp = UZUtility.getLocalImage(itemStyle.checkBtnNormalImg);
        mContext=context;
        // One loader is shared by all rows and is used only for image paths that start with
        // "http".
        mLoader = new ImageLoader();
    }
    @Override
    public int getCount() {
        return mContactsList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id follows the position rather than the contact
        // when the list is reordered.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mContactsList.get(position);
    }
    public void setNormalBmp(Bitmap normalBmp){
        this.normalBmp = normalBmp;
    }
    public void setSelectedBmp(Bitmap selectedBmp){
        this.selectedBmp  = selectedBmp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call restyles all views, because a recycled row may still hold another contact's
        // settings. View lookups happen only when a new row is inflated, and the holder is then
        // cached on the row with setTag.
        final Contact contact = mContactsList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(UZResourcesIDFinder.getResLayoutID("booklist_item"), null);

            holder = new ViewHolder();
            holder.index = convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_index"));
            holder.relayout_message= convertView.findViewById(UZResourcesIDFinder.getResIdID("relayout_meg"));
            holder.leftImageView = convertView.findViewById(UZResourcesIDFinder.getResIdID("roundedImageView"));
            holder.name = convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_name"));
            holder.message = convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_message"));
            holder.tag = convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_tag"));
            holder.post = convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_post"));
            holder.rightImageView = convertView.findViewById(UZResourcesIDFinder.getResIdID("iv_right"));
            holder.v_divider = convertView.findViewById(UZResourcesIDFinder.getResIdID("itemDivider"));
            holder.group = convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_group"));
            holder.date = convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_date"));
            holder.layout_tag = convertView.findViewById(UZResourcesIDFinder.getResIdID("layout_tag"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //item header
        holder.index.setTextColor(UZUtility.parseCssColor(mItemStyle.headerTextColor));
        holder.index.setTextSize(mItemStyle.headerTextSize);
        holder.index.setBackgroundDrawable(ViewUtil.addStateDrawable(
                UZUtility.parseCssColor(mItemStyle.itemBgColor),
                UZUtility.parseCssColor(mItemStyle.itemActiveBgColor)));
        // Only the left padding becomes listIndexLeftMargin; the top, right and bottom padding
        // keep their current values.
        holder.index.setPadding(mItemStyle.listIndexLeftMargin, holder.index.getPaddingTop(),
                holder.index.getPaddingRight(), holder.index.getPaddingBottom());
        //item height
        LinearLayout.LayoutParams relayParams = (LinearLayout.LayoutParams) holder.relayout_message.getLayoutParams();
        relayParams.height = mItemStyle.itemHeight;
        //title
        RelativeLayout.MarginLayoutParams titleParams = (RelativeLayout.MarginLayoutParams) holder.name.getLayoutParams();
        titleParams.topMargin = mItemStyle.itemTitleMarginTop;
        holder.name.setText(contact.getTitle());
        holder.name.setTextColor(UZUtility.parseCssColor(mItemStyle.itemTitleColor));
        holder.name.setTextSize(mItemStyle.itemTitleSize);
        //label
        if (TextUtils.isEmpty(contact.getLabel())) {
            holder.post.setVisibility(View.INVISIBLE);
        } else {
            holder.post.setVisibility(View.VISIBLE);
            RelativeLayout.MarginLayoutParams labelParams = (RelativeLayout.MarginLayoutParams) holder.post.getLayoutParams();
            // Moves the smaller label down by the difference in text size. Example: title size 16,
            // label size 12 and labelMarginTop 2 give a top margin of 16 - 12 + 2 = 6.
            labelParams.topMargin = mItemStyle.itemTitleSize - mItemStyle.labelSize + mItemStyle.labelMarginTop;
            holder.post.setTextColor(UZUtility.parseCssColor(mItemStyle.labelColor));
            holder.post.setTextSize(mItemStyle.labelSize);
            // A new bordered rectangle background, using the style's border width, color and
            // corner radius, is built on every bind.
            GradientDrawable labelDrawable = new GradientDrawable();
            labelDrawable.setShape(GradientDrawable.RECTANGLE);
            labelDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            labelDrawable.setStroke(mItemStyle.labelBorderWide, UZUtility.parseCssColor(mItemStyle.labelBorderColor));
            labelDrawable.setCornerRadius(mItemStyle.labelBorderCorners);
            holder.post.setBackgroundDrawable(labelDrawable);
            holder.post.setText(contact.getLabel());
        }
        //subTitle
        holder.message.setText(contact.getSubTitle());
        RelativeLayout.MarginLayoutParams subTitleParams = (RelativeLayout.MarginLayoutParams) holder.message.getLayoutParams();
        subTitleParams.topMargin = mItemStyle.itemSubTitleMarginTop;
        subTitleParams.width = mItemStyle.itemSubTitleWidth;
        holder.message.setTextColor(UZUtility.parseCssColor(mItemStyle.itemSubTitleColor));
        holder.message.setTextSize(mItemStyle.itemSubTitleSize);
        //sublabel
        RelativeLayout.MarginLayoutParams tagParams = (RelativeLayout.MarginLayoutParams) holder.tag.getLayoutParams();
        tagParams.topMargin = mItemStyle.subLabelMarginTop;
        tagParams.width = mItemStyle.subLaberWidth;
        holder.tag.setText(contact.getSubLable());
        // DataCache.changeStyle selects at most one text field to draw with DataCache.changeColor
        // and changeSize: 2 is the sub-label, 0 the group, 1 the date. Any other value, including
        // the default -1, leaves all three with the ItemStyle colors and sizes.
        if (DataCache.changeStyle==2){
            holder.tag.setTextColor(DataCache.changeColor);
            holder.tag.setTextSize(DataCache.changeSize);
        } else {
            holder.tag.setTextColor(UZUtility.parseCssColor(mItemStyle.subLabelColor));
            holder.tag.setTextSize(mItemStyle.subLabelSize);
        }
        //group
        RelativeLayout.MarginLayoutParams groupParams = (RelativeLayout.MarginLayoutParams) holder.group.getLayoutParams();
        groupParams.topMargin = mItemStyle.groupMarginTop;
        holder.group.setText(contact.getGroup());
        // Value 0 of the same switch selects the group text.
        if (DataCache.changeStyle==0){
            holder.group.setTextColor(DataCache.changeColor);
            holder.group.setTextSize(DataCache.changeSize);
        } else {
            holder.group.setTextColor(UZUtility.parseCssColor(mItemStyle.groupColor));
            holder.group.setTextSize(mItemStyle.groupSize);
        }
        //date
        RelativeLayout.MarginLayoutParams dateParams = (RelativeLayout.MarginLayoutParams) holder.date.getLayoutParams();
        dateParams.topMargin = mItemStyle.dateMarginTop;
        holder.date.setText(contact.getDate());
        // Value 1 selects the date text.
        if (DataCache.changeStyle==1){
            holder.date.setTextColor(DataCache.changeColor);
            holder.date.setTextSize(DataCache.changeSize);
        } else {
            holder.date.setTextColor(UZUtility.parseCssColor(mItemStyle.dateColor));
            holder.date.setTextSize(mItemStyle.dateSize);
        }

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.v_divider.getLayoutParams();
        // Line thickness is the style width times the pixel count of one dp, truncated; for
        // example, 2 at density 3 gives 6 pixels.
        p.height = (int) (mItemStyle.itemDivideLineLineWidth*UZUtility.dipToPix(1));
        p.leftMargin = mItemStyle.itemDivideLineLeftMargin;
        p.rightMargin = mItemStyle.itemDivideLineRightMargin;
        holder.v_divider.setBackgroundColor(UZUtility.parseCssColor(mItemStyle.itemDivideLineColor));
        // Sets the check-button size and right margin. The width and height are overwritten
        // further down by contact.getRightWidth(), because both steps change the same params
        // object.
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) holder.rightImageView.getLayoutParams();
        rightParams.width = mItemStyle.checkBtnSize;
        rightParams.height = mItemStyle.checkBtnSize;
        rightParams.rightMargin = mItemStyle.checkBtnMarginRight;
        convertView.setBackgroundDrawable(ViewUtil.addStateDrawable(UZUtility.parseCssColor(mItemStyle.itemBgColor), UZUtility.parseCssColor(mItemStyle.itemActiveBgColor)));
        // Replaces the row's own params on each call with full-width, content-height params.
        convertView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));

        // item image
        RelativeLayout.MarginLayoutParams imgParams=(RelativeLayout.MarginLayoutParams) holder.leftImageView.getLayoutParams();
        imgParams.leftMargin=mItemStyle.itemImgMarginLeft;
        imgParams.rightMargin=mItemStyle.itemImgMarginRight;
        imgParams.width=mItemStyle.itemImageWidth ;
        imgParams.height=mItemStyle.itemImageHeight;
        // Loaded before the path checks below; a null result falls through to the remote image or
        // the default image.
        Bitmap icon=UZUtility.getLocalImage(contact.getImgPath());
        // This is the same params object as imgParams, so this leftMargin replaces
        // itemImgMarginLeft.
        RelativeLayout.LayoutParams layoutParamsLeft =  (RelativeLayout.LayoutParams) holder.leftImageView.getLayoutParams();
        layoutParamsLeft.leftMargin = mItemStyle.listIndexLeftMargin;

        // When there is a path, a local bitmap is used first. Otherwise a path starting with
        // "http" is loaded by mLoader with a ".png" or ".jpg" type chosen by its ending, and any
        // other path shows defaultImg.
        if (!TextUtils.isEmpty(contact.getImgPath())) {
            holder.leftImageView.setVisibility(View.VISIBLE);
            // The loader's default bitmap is set only when defaultImg is non-null; otherwise the
            // loader keeps its earlier value.
            if (mItemStyle.defaultImg != null) {
                mLoader.setDefaultBitmap(mItemStyle.defaultImg);
            }
            if (icon != null){
                holder.leftImageView.setImageBitmap(icon);
                holder.leftImageView.setCornerRadius(mItemStyle.itemImgCorner);
            } else {
                String type = ".jpg";
                // Example: a path ending in ".png" passes ".png"; a path ending in ".webp", or
                // with no extension, passes ".jpg".
                if (!TextUtils.isEmpty(contact.getImgPath()) && contact.getImgPath().endsWith(".png")) {
                    type = ".png";
                }
                if (!TextUtils.isEmpty(contact.getImgPath()) && contact.getImgPath().startsWith("http")){
                    mLoader.load(holder.leftImageView, contact.getImgPath(), mItemStyle.itemImgCorner, type);
                } else {
                    // the placeholder, or nothing, replaces a recycled row's picture
                    holder.leftImageView.setImageBitmap(mItemStyle.defaultImg);
                }
            }
        } else {
            // Without a path the row shows defaultImg, or hides the image view when defaultImg is
            // null.
            if (mItemStyle.defaultImg != null){
                holder.leftImageView.setImageBitmap(mItemStyle.defaultImg);
            }else {
                holder.leftImageView.setVisibility(View.INVISIBLE);
            }
        }
        RelativeLayout.MarginLayoutParams layoutParamsRight =  (RelativeLayout.MarginLayoutParams) holder.rightImageView.getLayoutParams();
        layoutParamsRight.width = contact.getRightWidth();
        layoutParamsRight.height = contact.getRightWidth();
        // The round button is built only when the style has round bitmaps; otherwise the view is
        // hidden.
        if (mItemStyle.rightRoundBitmaps.size() > 0){
            // a recycled row drops the previous contact's bitmaps
            holder.rightImageView.setNormalBitmap(null);
            holder.rightImageView.setSelectBitmap(null);
            if (!TextUtils.isEmpty(contact.getRightImagePath())){
                // A local variable, separate from the normalBmp field that holds the check-button
                // image.
                Bitmap normalBmp = UZUtility.getLocalImage(contact.getRightImagePath());
                holder.rightImageView.setVisibility(View.VISIBLE);
                if (normalBmp != null) {
                    holder.rightImageView.setNormalBitmap(normalBmp);
                }
            } else {
                // Without a normal image path the button is invisible, but it still receives its
                // button data and listener below.
                holder.rightImageView.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(contact.getRightSelectImagePath())){
                Bitmap selectBitmap = UZUtility.getLocalImage(contact.getRightSelectImagePath());
                if(selectBitmap != null){
                    holder.rightImageView.setSelectBitmap(selectBitmap);
                }
            }
            // The list has one more entry than rightRoundBitmaps. Entry 0 keeps the uz_icon
            // drawable, and entry i gets bitmap size - i, which reverses the order; with three
            // bitmaps, entries 1, 2 and 3 hold bitmaps 2, 1 and 0.
            List<ButtonData> buttonDatas = new ArrayList<ButtonData>();
            for (int i = 0; i < mItemStyle.rightRoundBitmaps.size() + 1; i++) {
                ButtonData buttonData = ButtonData.buildIconButton(mContext, UZResourcesIDFinder.getResDrawableID("uz_icon"), 0);
                if (i > 0){
                    buttonData.setIcon(new BitmapDrawable(mItemStyle.rightRoundBitmaps.get(mItemStyle.rightRoundBitmaps.size() - i)));
                }
                buttonDatas.add(buttonData);
            }
            holder.rightImageView.setButtonDatas(buttonDatas);
            // A new listener is attached on every bind so that it captures this row's position.
            holder.rightImageView.setButtonEventListener(new ButtonEventListener() {
                @Override
                public void onButtonClicked(int index) {
                  if (roundListener != null){
                      // Reverses the mapping above: with three bitmaps, index 1 reports 2 and
                      // index 3 reports 0, the bitmap's own index; index 0 reports 3.
                      roundListener.onRoundClick(position, mItemStyle.rightRoundBitmaps.size() - index);
                  }
                }

                @Override
                public void onExpand() {
                }

                @Override
                public void onCollapse() {
                }
            });
        } else {
            holder.rightImageView.setVisibility(View.INVISIBLE);
        }
        // The header letter shows only on the first row of its section, and only while
        // ContactComparator.isSort is set. The tag records the result of this rule.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section) && ContactComparator.isSort) {
            holder.index.setVisibility(View.VISIBLE);
            holder.index.setText(String.valueOf(contact.getPhonetic().charAt(0)));
            holder.index.setTag(true);
        } else {
            holder.index.setVisibility(View.GONE);
            holder.index.setTag(false);
        }
        // Hiding the group header overrides the rule above after the tag has been set, so the tag
        // can be true while the header is gone.
        if (mItemStyle.isHideGroupHeader){
            holder.index.setVisibility(View.GONE);
        }
        return convertView;
    }

    //oval background drawable in the given color
    public Drawable iconBackground(int color) {
        // The oval is resized to 60dp square, and the bounds are set to 5 by 5 pixels; the paint
        // color fills the oval.
        ShapeDrawable circle = new ShapeDrawable();
        circle.setBounds(0, 0, 5, 5);
        Shape os = new OvalShape();
        os.resize(UZUtility.dipToPix(60), UZUtility.dipToPix(60));
        circle.getPaint().setColor(color);
        circle.setShape(os);
        return circle;
    }
    @Override
    public Object[] getSections() {
        // No section objects are supplied; sections exist only as character codes used by the two
        // methods below.
        return new Object[0];
    }
    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan that returns the first row whose first phonetic character equals
        // sectionIndex, or -1 if there is none. getView runs it for every row it binds, so each
        // bind takes longer as the list grows.
        for (int i = 0; i < mContactsList.size(); i++) {
            char first = mContactsList.get(i).getPhonetic().charAt(0);
            if (first == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the first phonetic character, for example 66 for a
        // phonetic that starts with "B"; a null or empty list gives -1.
        if (mContactsList != null && mContactsList.size() > 0) {
            return mContactsList.get(position).getPhonetic().charAt(0);
        }
        return -1;
    }
    //Screen width - 90dp
    private int getWindowWidth(Activity context) {
        // Uses the default display of the activity's window; the result is in pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels - UZUtility.dipToPix(90);
    }

    /**
     * Replaces any earlier listener; passing null stops click reports.
     */
    public void setRoundListener(RoundButtonListener listener){
        this.roundListener = listener;
    }
}
