/*
 * Builds a scrollable contact list with a letter index bar from module arguments and reports taps
 * back to script as JSON events. Incoming "data" items become Contact beans in getDataBean and are
 * appended to mContactsList. Their first phonetic letters are collected into sections, and the
 * list is sorted with ContactComparator. initData must run before initContactsViews, because
 * initData replaces mContactsList while the adapter keeps the list it was given. initContactsViews
 * must run before insertView, because createLayoutParams sizes mLetterIndexView; parsing needs
 * DataCache.cacheContext set, because relative paths and fallback buttons are read from it.
 */
package com.dorrobex.uilistbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.uilistbook.widget.SwipeMenu;
import com.dorrobex.uilistbook.widget.SwipeMenuListView;
import com.dorrobex.uilistbook.zrclistview.ZrcAbsListView;
import com.dorrobex.uilistbook.zrclistview.ZrcListView;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Recycle")
public class BaseBookModule extends UZModule{
		
    public static UZModule uzModule = null;
    
    protected UZModuleContext mModuleContext;//module JS上下文上下文；

    protected RelativeLayout mContactsLayout;
    protected LetterIndexView mLetterIndexView;
    protected TextView mCenterIndexView;
    protected SwipeMenuListView mContactsListView;
    
    protected ContactsListAdapter mAdapter;
    
    // 数据实体（联系人）
    protected List<Contact> mContactsList = new ArrayList<Contact>();

    /**
     * Fallback swipe buttons for items added through appendListData; replaced only when fillData
     * runs with isUpdate true.
     */
    protected JSONArray rightButtons;
    
    protected boolean loadMore = false;
    protected boolean refresh = false;
    
    // 存储索引
    protected Set<Character> sections = new TreeSet<Character>();
    
    public BaseBookModule(UZWebView webView) {
        super(webView);
    }
       
    protected void initData(UZModuleContext moduleContext){
    	// A new list replaces earlier contacts instead of adding to them; an adapter built earlier
    	// still holds the old list.
    	mContactsList = new ArrayList<Contact>();
    	fillData(moduleContext,true);
    }

    protected void fillData(UZModuleContext moduleContext, boolean isUpdate){
    	JSONArray contacts = moduleContext.optJSONArray("data");
        if (contacts != null) {
        	// DataCache is reset only when new data is present; with isUpdate false, the
        	// previously cached context stays in use for path resolution.
        	DataCache.reData();
        	if(isUpdate){
        		DataCache.cacheContext = moduleContext;
        	}
		}
        // rightButtons changes on every update, even when "data" is absent.
        if (isUpdate) {
			rightButtons = moduleContext.optJSONArray("rightBtns");
		}
        // A null array still reaches loadData, which then only re-sorts the existing list.
        loadData(contacts);       // 数据对象化
    }

    protected void loadData(JSONArray contacts) {
    	if(contacts != null){
    		int len = contacts.length();
            for (int i = 0; i < len; i++) {
            	JSONObject item = contacts.optJSONObject(i);
                // Fallback buttons come from the cached context's "rightBtns", and each contact's
                // index is its position in the incoming array.
                appendItemData(item, i, DataCache.cacheContext.optJSONArray("rightBtns"));
            }
    	}
        // The list is sorted once, after all items are added, so list positions follow phonetic
        // order while each Contact keeps its parse index.
        Collections.sort(mContactsList,new ContactComparator());
    }
    
    /**
     * Records the raw item in DataCache, builds its Contact and adds its section letter; it does
     * not sort.
     */
    private void appendItemData(JSONObject item,int index,JSONArray options){
	    DataCache.appendData(item);
	    Contact contact = getDataBean(item,index,options);
	    mContactsList.add(contact);
	    // The phonetic is never empty here, because getDataBean falls back to "#", so charAt(0) is
	    // in range.
	    sections.add(contact.getPhonetic().charAt(0));
    }
    
    public Contact getDataBean(JSONObject content,int index,JSONArray options){
    	Contact contact = new Contact();
        contact.setImgPath(content.optString("imgPath"));
        // A non-empty path that does not start with "http" is resolved through makeRealPath; web
        // URLs are kept as given.
        if(!TextUtils.isEmpty(contact.getImgPath()) && !contact.getImgPath().startsWith("http")){
        	contact.setImgPath(DataCache.cacheContext.makeRealPath(contact.getImgPath()));
        }
        contact.setSelected(content.optBoolean("checkBoxSelected"));
        contact.setTitle(content.optString("title"));
        contact.setSubTitle(content.optString("subTitle"));
        contact.setRightBtns(content.optJSONArray("rightBtns"));
        contact.setGroup(content.optString("grop", ""));
        contact.setDate(content.optString("time", ""));
        // An item's own buttons take priority; only a missing or empty "rightBtns" falls back to
        // options.
        if(contact.getRightBtns() == null || contact.getRightBtns().length() == 0){
        	contact.setRightBtns(options);
        }
        // The phonetic comes from "phonetic" when present and otherwise from the title, then
        // passes through PinYin.getPinYin and is upper-cased.
        String ph = content.optString("phonetic");
        if(TextUtils.isEmpty(ph)){
        	ph = PinYin.getPinYin(contact.getTitle()).toUpperCase();
        }else{
        	ph = PinYin.getPinYin(ph).toUpperCase();
        }
        
        // An empty result becomes "#", and a result whose first character PinYin.checkCharMark
        // rejects gets "#" in front, so all such items share the '#' section and ContactComparator
        // sorts them after lettered items.
        if(TextUtils.isEmpty(ph) || !PinYin.checkCharMark(String.valueOf(ph.charAt(0)))){
        	ph =  "#" + ph;
        }
        contact.setPhonetic(ph);
        contact.setLabel(content.optString("label"));
        contact.setSubLable(content.optString("subLabel"));
        // iconWidth is given in dip, defaults to 20, and is stored as pixels.
        contact.setRightWidth(UZUtility.dipToPix(content.optInt("iconWidth", 20)));
        contact.setRightImagePath(content.optString("icon"));
        if (!TextUtils.isEmpty(contact.getRightImagePath()) && !contact.getRightImagePath().startsWith("http")) {
        	contact.setRightImagePath(DataCache.cacheContext.makeRealPath(contact.getRightImagePath()));
		}
        contact.setRightSelectImagePath(content.optString("chooseIcon"));
        if (!TextUtils.isEmpty(contact.getRightSelectImagePath()) && !contact.getRightSelectImagePath().startsWith("http")) {
        	contact.setRightSelectImagePath(DataCache.cacheContext.makeRealPath(contact.getRightSelectImagePath()));
		}
        // index records parse order and is not updated by later sorting.
        contact.setIndex(index);
        contact.setContent(content);
        return contact;
    }
    
    /**
     * Returns the letter's position in the ascending character order of sections, or -1 when no
     * contact starts with it; with sections {A, C, Z}, 'C' gives 1 and 'B' gives -1.
     */
    public int getSectionIndex(int letter){
    	for (int i = 0; i < sections.toArray().length; i++) {
			if(letter == (Character) sections.toArray()[i]){
				return i;
			}
		}
		return -1;
    }
    
    /**
     * Inflates the mo_listbook_contacts layout and wires the list, adapter and letter index; every
     * tap goes out through callBack.
     */
    protected void initContactsViews(UZModuleContext moduleContext) {
        ItemStyle model = new ItemStyle(moduleContext);
        int layoutID = UZResourcesIDFinder.getResLayoutID("mo_listbook_contacts");
        
        mContactsLayout = (RelativeLayout)View.inflate(mContext, layoutID, null);
        mContactsLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewDetachedFromWindow(View v) {
		
			}

			@Override
			public void onViewAttachedToWindow(View v) {
			}
		});
        int listId = UZResourcesIDFinder.getResIdID("list_view");
        mContactsListView = mContactsLayout.findViewById(listId);
        int bgColor = UZUtility.parseCssColor(moduleContext.optString("backgroundColor","#fff"));
        mContactsListView.setBackgroundColor(bgColor);
        boolean hide = moduleContext.optBoolean("headHidden");
        mAdapter = new ContactsListAdapter(mContactsList, mContext, model, hide);
        mContactsListView.setAdapter(mAdapter, model);
        mContactsListView.setVerticalScrollBarEnabled(model.showScrollBar);
        mAdapter.setRoundListener(new ContactsListAdapter.RoundButtonListener() {
			@Override
			public void onRoundClick(int index, int btnIndex) {
				Contact contact = mContactsList.get(index);
				// Popup button taps report the row as index and the button as infoIndex, with no
				// btnIndex.
				callBack("clickPopupBtn", contact.getPhonetic().toUpperCase().charAt(0), index, contact.getContent(), -1, btnIndex);
			}
		});
        mContactsListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				Contact contact = mContactsList.get(position);
				// Swipe menu taps report the row as index and the menu item as btnIndex.
				callBack("clickRightBtn", contact.getPhonetic().toUpperCase().charAt(0), position, contact.getContent(), index, -1);
				return false;
			}
		});
        mContactsListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				// Positions index the sorted mContactsList, so the reported index is the row
				// position, not the Contact's parse index.
				Contact contact = mContactsList.get(position);
				callBack("clickContent", contact.getPhonetic().toUpperCase().charAt(0), position, contact.getContent(), -1, -1);
			}
		});

        mLetterIndexView = mContactsLayout.findViewById(UZResourcesIDFinder.getResIdID("letter_index"));
        mCenterIndexView = mContactsLayout.findViewById(UZResourcesIDFinder.getResIdID("center_index"));
        mCenterIndexView.post(new Runnable() {
			@Override
			public void run() {
				// Runs later on the UI thread and adds one letter row's height to the index bar's
				// current height.
				mLetterIndexView.getLayoutParams().height = mLetterIndexView.getLayoutParams().height + mLetterIndexView.getPerTextHeight();
			}
		});
        LinearLayout.LayoutParams indexParams = (LinearLayout.LayoutParams) mLetterIndexView.getLayoutParams();
        indexParams.topMargin = model.indexItemTop;
        indexParams.bottomMargin = model.indexItemBottom;
        mLetterIndexView.setLayoutParams(indexParams);
        mLetterIndexView.setAlphabetColor(UZUtility.parseCssColor(model.alphabetColor));
        mLetterIndexView.setAlphabetSize(model.alphabetSize);
        mCenterIndexView.setBackgroundDrawable(iconBackground());
        mLetterIndexView.setTextViewDialog(mCenterIndexView);
        mLetterIndexView.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String word) {
                char firstChar = word.charAt(0);
                int position = mAdapter.getPositionForSection(firstChar);
                // A negative position means no row starts with that letter, so the list stays
                // where it is.
                if (position >= 0) {
                    mContactsListView.setSelection(position);
                }
            }
        });
        JSONObject styles = moduleContext.optJSONObject("styles");
        if(styles != null){
        	JSONObject indexerStyle = styles.optJSONObject("indexer");
        	if(indexerStyle != null){
        		indexParams = (LinearLayout.LayoutParams) mLetterIndexView.getLayoutParams();
        	}
        }
        mContactsListView.setOnScrollListener(new ZrcListView.OnScrollListener() {
							@Override
							public void onScrollStateChanged(
									ZrcAbsListView view, int scrollState) {	
							}
							@Override
							public void onScroll(ZrcAbsListView view,
									int firstVisibleItem, int visibleItemCount,
									int totalItemCount) {
								// scrolledTop is true only when the first row is visible and the
								// list's top edge is at 0 in its parent.
								if (firstVisibleItem == 0
										&& mContactsListView.getTop() == 0){
									mContactsListView.setScrolledTop(true);
								} else {
									mContactsListView.setScrolledTop(false);
								}
								// As the list scrolls, the index bar highlights the letter of the
								// first visible row.
								int section = mAdapter.getSectionForPosition(firstVisibleItem);
						        mLetterIndexView.updateLetterIndexView(section);
							}
							
						});
        mContactsListView.setDivider(null);
    }
    
    /**
     * Builds the event sent to script; an index key is added only when its value is non-negative,
     * so -1 leaves it out. On a JSONException the trace is printed and nothing is sent.
     */
    public void callBack(String eventType,int letter,int position,JSONObject data,int rightBtnIndex,int popIndex){
    	JSONObject ret = new JSONObject();
    	try {
			ret.put("eventType", eventType);
			if(position >= 0){
				ret.put("index", position);
			}
			if(rightBtnIndex >= 0){
				ret.put("btnIndex", rightBtnIndex);
			}
			if(popIndex > -1){
				ret.put("infoIndex", popIndex);
			}
			// mModuleContext must be set before any event fires.
			mModuleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * The last applied rectangle and fixedOn target; changeLayoutParams uses x, y, w and h as its
     * defaults.
     */
    protected String fixedOn;
    protected int x,y;
    protected int w,h;
    
    protected void insertView(UZModuleContext moduleContext) {
        fixedOn = moduleContext.optString("fixedOn");
        RelativeLayout.LayoutParams params = createLayoutParams(moduleContext);
		insertViewToCurWindow(mContactsLayout, params, fixedOn, true);		
		// Every index here is negative, so the event carries only eventType "show".
		callBack("show", 0, -1, null, -1, -1);
    }
    
    protected RelativeLayout.LayoutParams createLayoutParams(UZModuleContext moduleContext) {
        JSONObject rect = moduleContext.optJSONObject("rect");
        x = y = 0;
        w = getWindowWidth(mContext);
        // Without a rect, the view sits at 0,0 with full window width in dip and two thirds of
        // that as height; for example, width 360 gives h 240.
        h = (int)(w * (2.0 / 3));
        // Each rect key overrides only its own default.
        if (rect != null) {
            x = rect.optInt("x", 0);
            y = rect.optInt("y", 0);
            w = rect.optInt("w", w);
            h = rect.optInt("h", h);
        }	
        Log.i("listbook", x+"--"+ y+"--"+w+"--"+ h);
        // The index bar gets h converted from dip to pixels, while the layout params carry w and h
        // as read.
        mLetterIndexView.setIndexViewHeight(UZUtility.dipToPix(h));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);
        return params;
    }
    
    /**
     * Each of x, y, w and h missing from the top-level arguments keeps its last value; with 0, 0,
     * 360, 240 stored, a call giving only h 300 yields 0, 0, 360, 300.
     */
    protected RelativeLayout.LayoutParams changeLayoutParams(UZModuleContext moduleContext) {
        x = moduleContext.optInt("x",x);
        y = moduleContext.optInt("y",y);
        w = moduleContext.optInt("w",w);
        h = moduleContext.optInt("h",h);
        
        Log.i("listbook", x+"--"+ y+"--"+w+"--"+ h);
        mLetterIndexView.setIndexViewHeight(UZUtility.dipToPix(h));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);
        return params;
    }

    protected int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();  
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // Converts the display width from pixels to dip, the unit of the default rectangle.
        return UZCoreUtil.pixToDip(dm.widthPixels);
    }
    
    /**
     * Round 80 dip backdrop for the centered letter view shown while the index bar is touched.
     */
    protected Drawable iconBackground() {
        ShapeDrawable d = new ShapeDrawable();
        d.setBounds(0, 0, 5, 5);
        Shape shape = new OvalShape();
        shape.resize(UZUtility.dipToPix(80), UZUtility.dipToPix(80));
        d.getPaint().setColor(UZUtility.parseCssColor("#cccccccc"));
        d.setShape(shape);
        return d;
    }
    
    /**
     * Uses the caller's rightArray as fallback buttons, unlike appendListData, which uses
     * rightButtons.
     */
    protected void appendListItemData(UZModuleContext moduleContext,JSONArray rightArray){
    	JSONObject content = moduleContext.optJSONObject("data");
        // The index is the list size before appending. Nothing is sorted here; dataSort re-sorts.
        int index = mContactsList.size();//当前的列表个数；
        appendItemData(content, index,rightArray);
    }
    
    protected void dataSort(){
    	Collections.sort(mContactsList,new ContactComparator());
    }
    
    /**
     * Appends each object in "data" and then sorts once. An entry that is not an object makes
     * getJSONObject throw; it is logged and skipped, and later entries are still added.
     */
    public void appendListData(UZModuleContext moduleContext) {
    	JSONArray array = moduleContext.optJSONArray("data");
    	if(array != null){
    		for (int i = 0; i < array.length(); i++) {
    			try {
    				JSONObject content = array.getJSONObject(i);
    				// Read for each item, so every appended contact's index is one more than the
    				// previous one.
    				int index = mContactsList.size();//当前的列表个数；
    				appendItemData(content, index, rightButtons);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
    		// Sorting runs only when "data" is an array; otherwise the list is left as it was.
    		Collections.sort(mContactsList,new ContactComparator());
    	}
    }
}
