/*
 * Draws a vertical strip of the letters A to Z plus "#" and turns touches on it into letter
 * selections. onDraw splits the view height into letters.length + 1 equal slots and draws each
 * letter on its slot's baseline, highlighting choosedPosition. onTouchEvent maps a touch's y to a
 * slot with the same division, shows that letter in the optional popup TextView and reports it
 * through UpdateListView. updateLetterIndexView can also set the selection from outside by
 * character code. Background colours are stored as CSS strings and parsed only when they are
 * applied.
 */
package com.dorrobex.uilistbook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.uilistbook.Utils.ViewUtil;
import com.uzmap.pkg.uzkit.UZUtility;

public class LetterIndexView extends View {
    /**
     * Index into letters of the highlighted letter, where -1 highlights none; a touch release does
     * not reset it, so the last letter stays highlighted.
     */
    private int choosedPosition = -1; //选中索引位置
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#"};
    private TextView textViewDialog;  //字母的Dialog
    private UpdateListView updateListView; //更新listView的接口
    private String selectedBgColor = "rgba(0,0,0,0)"; // 选择背景色
    private String normalBgColor = "rgba(0,0,0,0)";// 默认背景色
    private String currentBgColor = "rgba(0,0,0,0)";// 动态设置背景色用的变量
    private int selectedTextColor = Color.BLACK;// 默认的文字选择色
    private int alphabetColor = Color.BLACK;// 字母反馈颜色
    /**
     * Lets onDraw apply normalBgColor only once; after that only touch handling changes the
     * background.
     */
    private boolean isFirst = true;// 在onDraw()中判断第一次绘制时候

    private Paint paint = new Paint(); //画笔
    /**
     * Slot sizing in onTouchEvent reads this, but onDraw overwrites it with getHeight() on every
     * draw.
     */
    private int mHeight; // 索引控件的高度
    /**
     * Set only in onTouchEvent, so getPerTextHeight returns 0 until the first touch; onDraw works
     * from its own local value.
     */
    private int perTextHeight; // 每个字母的高度

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // The default is 10sp converted to pixels, while setAlphabetSize later sets raw pixels
        // with no conversion.
        paint.setTextSize(ViewUtil.sp2px(context, 10));
    }

    public void setTextViewDialog(TextView textViewDialog) {
        this.textViewDialog = textViewDialog;
    }

    /**
     * Only touches that arrive before the first draw use this value, since onDraw replaces it with
     * the measured height.
     */
    public void setIndexViewHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setSelectedBgColor(String selectedBgColor) {
        this.selectedBgColor = selectedBgColor;
    }

    public void setNormalBgColor(String normalBgColor) {
        this.normalBgColor = normalBgColor;
        this.currentBgColor = normalBgColor;
    }

    public void setAlphabetColor(int alphabetColor) {
        this.alphabetColor = alphabetColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    // 设置字母表字体大小
    public void setAlphabetSize(int alphabetSize) {
        // postInvalidate redraws with the new size and can be called from a thread other than the
        // UI thread.
        paint.setTextSize(alphabetSize);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mHeight = getHeight();//获取控件的高度
        // 获取每个字母的高度
        int perTextHeight = mHeight / (letters.length + 1);

        for (int i = 0; i < letters.length; i++) {
            if (i == choosedPosition) {
                paint.setColor(selectedTextColor);
            } else {
                paint.setColor(alphabetColor);
            }
            //文字居中的计算起来稍微恶心了一点
            float xPos = (getWidth() - paint.measureText(letters[i])) / 2;
            // With 28 slots, a 560 px view gives 20 px each: "A" sits on baseline 20, "#" on 540,
            // and the last slot below it stays empty.
            float yPos = perTextHeight * (i + 1);
            canvas.drawText(letters[i], xPos, yPos, paint);
        }

        // 避免在onDraw触发无限绘制的问题
        if (isFirst) {
            // 设置索引控件的背景色
            setBackgroundColor(UZUtility.parseCssColor(normalBgColor));
            isFirst = false;
        }


    }

    // 获取每个字母条目的高度
    public int getPerTextHeight() {
        return perTextHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentPosition;
        // Uses the same division as onDraw, so a touch maps to the slot its letter is drawn in;
        // for a 560 px view and y 95, that is 20 px per slot, 95 / 20 = 4.75, cast to 4, which is
        // "E".
        perTextHeight = mHeight / (letters.length + 1);
        currentPosition = (int) (event.getY() / perTextHeight);
        //超过字母部分在触摸时候自动定位
        if (currentPosition >= letters.length) {
            currentPosition = letters.length - 1;
        }
        // A touch above the view, such as y -25 giving -1, maps to "A", and one near the bottom,
        // such as y 550 giving 27, is clamped to "#" by the check above.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        String currentLetter = letters[currentPosition];
        // Up and cancel only hide the popup and restore the normal background; they neither change
        // choosedPosition nor call the listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                //设置背景色为正常颜色
                setBackgroundColor(UZUtility.parseCssColor(normalBgColor));
                if (null != textViewDialog) {
                    textViewDialog.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //设置背景色为正常颜色
                setBackgroundColor(UZUtility.parseCssColor(normalBgColor));
                if (null != textViewDialog) {
                    textViewDialog.setVisibility(GONE);
                }
                requestLayout();
                break;
            case MotionEvent.ACTION_DOWN:
                //设置背景色为按下颜色
                setBackgroundColor(UZUtility.parseCssColor(selectedBgColor));
            // Selection, the letter popup and the list callback change on the first touch (a tap
            // alone jumps to its letter), on moves and on other actions not handled above.
            default:
                if (currentPosition > -1 && currentPosition < letters.length) {
                    if (textViewDialog != null) {
                        // A finger slid past the view's left edge hides the popup but still
                        // selects and reports the letter.
                        if (event.getX() < 0) {
                            textViewDialog.setVisibility(GONE); //隐藏掉 文字提示框
                        } else {
                            textViewDialog.setVisibility(VISIBLE);
                            textViewDialog.setText(currentLetter);//放大 当前选择的字母
                        }
                    }

                    // The listener runs on every down and move, so the same letter can be reported
                    // many times while the finger stays in one slot.
                    if (updateListView != null) {
                        updateListView.updateListView(currentLetter);
                    }
                    choosedPosition = currentPosition;
                }
                break;
        }

        // Returning true for every action keeps the later move and up events of a gesture coming
        // to this view.
        invalidate();
        return true;
    }

    public void setUpdateListView(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    /**
     * Receives the selected letter as a one-character string, from "A" to "Z" or "#".
     */
    public interface UpdateListView {
        void updateListView(String letter);


    }

    /**
     * 更新选择项，找不到对应字母时不做任何处理
     *
     * @param position 字母的字符编码
     */
    public void updateLetterIndexView(int position) {
        // Example: 66 matches "B" and selects index 1, while 98 ('b') matches nothing because
        // every letter here is uppercase; only a match triggers a redraw.
        for (int i = 0; i < letters.length; i++) {
            if (position == letters[i].charAt(0)) {
                choosedPosition = i;
                invalidate();
                return;
            }
        }
    }
}
