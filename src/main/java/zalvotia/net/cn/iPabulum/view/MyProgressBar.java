/*
 * Shows a progress bar from an inflated layout with two labels that slide along it: the upper
 * label follows the primary progress and the lower one follows the secondary progress. Each setter
 * updates the bar, sets the label text, and then moves the label by rewriting its left margin from
 * the bar's current width and left edge. Before the bar has been laid out both are 0, so the
 * margin then comes from the offsets alone. Between 0 and 50 the indicator sits on the label's
 * left at the mark; from 50 on it moves to the right, and the label is pulled left by an offset
 * chosen from the text's length. The two indicator drawables are loaded once in initMyProgress and
 * shared by every later call.
 */
package zalvotia.net.cn.iPabulum.view;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyProgressBar extends LinearLayout {
    /**
     * Declared as float so width / PROGRESS_MAX is float division, e.g. a width of 250 gives 2.5
     * px per percent instead of 2.
     */
    private static final float PROGRESS_MAX = 100;
    private ProgressBar mProgressBar = null;
    private TextView mProgressTxt = null;
    private TextView mProgressTxt1 = null;
    private View view;

    private Context context;

    /**
     * Loaded once with bounds already set; indicator_top decorates the upper label and
     * indicator_buttom the lower one.
     */
    private Drawable indicator_top;
    private Drawable indicator_buttom;

    public MyProgressBar(Context context) {
        super(context);
        initMyProgress(context);
        this.context = context;
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMyProgress(context);
        this.context = context;
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMyProgress(context);
        this.context = context;
    }


    /**
     * In the layout editor the inflated view is not searched or added, so none of the child fields
     * are assigned there.
     */
    private void initMyProgress(final Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.layout_progress_bar, null);
        if (!this.isInEditMode()) {
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

            mProgressTxt = (TextView) view.findViewById(R.id.textView1);
            mProgressTxt1 = (TextView) view.findViewById(R.id.textView2);
            // Replacing the lower label's params with LinearLayout.LayoutParams keeps the later
            // casts in setSecondaryProgress valid and leaves leftMargin at 0 to start.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mProgressTxt1.setLayoutParams(lp);
            indicator_top = context.getResources().getDrawable(R.mipmap.indicator_top);
            // setCompoundDrawables draws a drawable using its existing bounds, so the bounds are
            // fixed here to the drawable's minimum size.
            indicator_top.setBounds(0, 0, indicator_top.getMinimumWidth(), indicator_top.getMinimumHeight());//这个方法设置Drawable显示的大小
            indicator_buttom = context.getResources().getDrawable(R.mipmap.indicator_button);
            indicator_buttom.setBounds(0, 0, indicator_buttom.getMinimumWidth(), indicator_buttom.getMinimumHeight());//这个方法设置Drawable显示的大小
            addView(view);
        }
    }



    /**
     * where 1 puts the drawable on the left and 2 on the right, clearing the other three sides;
     * any other value leaves the TextView unchanged.
     */
    private void setCompound(TextView t, int where, Drawable d) {
        switch (where) {
            case 1:
                t.setCompoundDrawables(
                        d, null,
                        null, null);
                break;
            case 2:
                t.setCompoundDrawables(
                        null, null,
                        d, null);
                break;

            default:
                break;
        }

    }

    /**
     * The text colour is reset on every call. A negative progress matches none of the branches, so
     * the bar and text update but the label does not move.
     */
    public void setProgress(int progress, String progressString) {

        mProgressBar.setProgress(progress);
        mProgressTxt.setText(progressString);
        mProgressTxt.setTextColor(getResources().getColor(R.color.system_theme));
        if (progress < PROGRESS_MAX && progress > 0) {




            // The label starts 3 percent before the mark; e.g. width 600, left 24, progress 30
            // gives 6.0 * 27 + 24 = 186.
            if(progress<50){
                setCompound(mProgressTxt,1,indicator_top);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mProgressTxt.getLayoutParams();
                lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * (progress - 3) + (mProgressBar.getLeft()));
                mProgressTxt.setLayoutParams(lp);
                mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_color));
                view.invalidate();
            }else {
                // From 50 up the arrow is on the right and the label is moved left so that its
                // right side ends near the mark.
                setCompound(mProgressTxt,2,indicator_top);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mProgressTxt.getLayoutParams();

                // Each text length has its own offset, e.g. width 600, left 24, progress 80 and an
                // 8-character text give 504 minus dp2px(context, 50f); a length not listed sets
                // the margin to 0.
                if (progressString.length() == 9) {
                    lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progress + (mProgressBar.getLeft()) - DensityUtils.dp2px(context , 69.333336f));
                } else if (progressString.length() == 10) {
                    lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progress + (mProgressBar.getLeft()) - DensityUtils.dp2px(context , 75f));
                } else if (progressString.length() == 6) {
                    lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progress + (mProgressBar.getLeft()) - DensityUtils.dp2px(context , 40f));
                } else if (progressString.length() == 7) {
                    lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progress + (mProgressBar.getLeft()) - DensityUtils.dp2px(context , 43.333332f));

                } else if (progressString.length() == 8) {
                    lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progress + (mProgressBar.getLeft()) - DensityUtils.dp2px(context , 50f));
                }
                else if (progressString.length() == 13) {
                    lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progress + (mProgressBar.getLeft()) - DensityUtils.dp2px(context , 73f));
                }
                else if (progressString.length() == 14) {
                    lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progress + (mProgressBar.getLeft()) - DensityUtils.dp2px(context , 78.666664f));
                }
                else if (progressString.length() == 11) {
                    lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progress + (mProgressBar.getLeft()) - DensityUtils.dp2px(context , 67.333336f));
                }
                else if (progressString.length() == 12) {
                    lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progress + (mProgressBar.getLeft()) - DensityUtils.dp2px(context , 61.666668f));
                }
                else {
                    lp.leftMargin = 0;
                }
                mProgressTxt.setLayoutParams(lp);
                mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_color));
                view.invalidate();


            }
        } else if (progress == 0) {

            // At 0 the mark is 1.5 percent left of the bar's start, e.g. width 600, left 24 gives
            // -9 + 24 = 15.
            setCompound(mProgressTxt,1,indicator_top);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mProgressTxt.getLayoutParams();


            lp.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * (progress - 1.5)+ (mProgressBar.getLeft()));
            mProgressTxt.setLayoutParams(lp);
            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_color));
            view.invalidate();

        } else if (progress >= PROGRESS_MAX) {


            // At 100 or above the position no longer scales with progress: the margin is the bar's
            // right edge minus a length-based offset.
            setCompound(mProgressTxt, 2, indicator_top);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mProgressTxt.getLayoutParams();

            if (progressString.length() == 9) {
                lp.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 69f));
            } else if (progressString.length() == 10) {
                lp.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 74.666664f));
            } else if (progressString.length() == 6) {
                lp.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 40f));
            } else if (progressString.length() == 7) {
                lp.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 44.333332f));
            } else if (progressString.length() == 8) {
                lp.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 50f));

            } else if (progressString.length() == 13) {
                lp.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 73.333336f));
            } else if (progressString.length() == 14) {
                lp.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 79f));

            } else if (progressString.length() == 11) {
                lp.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 62f));

            } else if (progressString.length() == 12) {
                lp.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 67.666664f));

            } else {
                lp.leftMargin = 0;
            }


            mProgressTxt.setLayoutParams(lp);
            // Only this branch switches the bar to the red progress drawable; every lower value
            // sets the normal one again.
            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_color_red));
            view.invalidate();

        }

    }



    /**
     * A negative value matches no branch, so the lower label keeps its previous position and
     * visibility.
     */
    public void setSecondaryProgress(int progressSecondary, String progressStringSecondary) {

        mProgressBar.setSecondaryProgress(progressSecondary);
        mProgressTxt1.setText(progressStringSecondary);


        if (progressSecondary< PROGRESS_MAX && progressSecondary> 0) {

            if (progressSecondary<50){
                setCompound(mProgressTxt1,1,indicator_buttom);

                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mProgressTxt1.getLayoutParams();

                // Below 50 the mark is shifted by a fixed offset from dp2px(context, 7.3333335f)
                // regardless of the text length.
                lp2.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progressSecondary + (mProgressBar.getLeft()) -DensityUtils.dp2px(context , 7.3333335f));
                mProgressTxt1.setLayoutParams(lp2);
                mProgressTxt1.setVisibility(View.VISIBLE);

            }else {

                setCompound(mProgressTxt1,2,indicator_buttom);

                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mProgressTxt1.getLayoutParams();

                // Text lengths other than 3 to 7 fall through to the same offset used for length
                // 7.
                if(progressStringSecondary.length()==6){
                    lp2.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progressSecondary + (mProgressBar.getLeft()) -DensityUtils.dp2px(context , 52.333332f));

                }else if(progressStringSecondary.length()==7){
                    lp2.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progressSecondary + (mProgressBar.getLeft()) -DensityUtils.dp2px(context , 60.333332f));

                }else if(progressStringSecondary.length()==3){
                    lp2.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progressSecondary + (mProgressBar.getLeft()) -DensityUtils.dp2px(context , 28.333334f));

                }else if(progressStringSecondary.length()==4){
                    lp2.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progressSecondary + (mProgressBar.getLeft()) -DensityUtils.dp2px(context , 36.333332f));

                }else if(progressStringSecondary.length()==5){
                    lp2.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progressSecondary + (mProgressBar.getLeft()) -DensityUtils.dp2px(context , 44.333332f));

                }else {
                    lp2.leftMargin = (int) Math.ceil(mProgressBar.getWidth() / PROGRESS_MAX * progressSecondary + (mProgressBar.getLeft()) -DensityUtils.dp2px(context , 60.333332f));

                }
                mProgressTxt1.setLayoutParams(lp2);
                mProgressTxt1.setVisibility(View.VISIBLE);
            }



        } else if (progressSecondary == 0) {

            // INVISIBLE hides the lower label but keeps its space in the layout.
            mProgressTxt1.setVisibility(View.INVISIBLE);

        } else if (progressSecondary >= PROGRESS_MAX) {
            // At 100 or above the margin is the bar's right edge minus an offset chosen by the
            // text length, with 76.666664f used for unlisted lengths.
            setCompound(mProgressTxt1,2,indicator_buttom);
            mProgressTxt1.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mProgressTxt1.getLayoutParams();

            if (progressStringSecondary.length() == 6) {
                lp2.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 66.666664f));
            } else if (progressStringSecondary.length() == 7) {
                lp2.leftMargin = (int) Math.ceil(mProgressBar.getRight() -  DensityUtils.dp2px(context, 73.333336f));
            } else if (progressStringSecondary.length() == 3) {
                lp2.leftMargin = (int) Math.ceil(mProgressBar.getRight() -  DensityUtils.dp2px(context, 27.666666f));
            } else if (progressStringSecondary.length() == 4) {
                lp2.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 35.666668f));
            } else if (progressStringSecondary.length() == 5) {
                lp2.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 43.666668f));
            } else {
                lp2.leftMargin = (int) Math.ceil(mProgressBar.getRight() - DensityUtils.dp2px(context, 76.666664f));


            }
            mProgressTxt1.setLayoutParams(lp2);

        }

    }
    /**
     * Uses INVISIBLE, so the layout space stays reserved; the next setSecondaryProgress with a
     * value above 0 shows the label again.
     */
    public void hidBottom(){
        mProgressTxt1.setVisibility(View.INVISIBLE);
    }

    public void setProgressWidth(int width){
        // The given value minus 48 becomes the bar's width in pixels; this assumes the bar's
        // params are LinearLayout.LayoutParams.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mProgressBar.getLayoutParams();
        lp.width = width-48;
        mProgressBar.setLayoutParams(lp);
    }


}
