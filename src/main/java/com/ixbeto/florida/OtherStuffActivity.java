/*
 * Shows two collapsible sections, each a header view over a content view, plus two actions that
 * open web pages in a browser. After the first layout pass, a listener records each content view's
 * natural height and collapses both to zero. A header tap then runs DropDownAnimation on the
 * matching content view. The animation grows the view from zero to its recorded height, or shrinks
 * it back, by rewriting its layout height on every frame.
 */
package com.ixbeto.florida;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OtherStuffActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Length of each expand or collapse, in milliseconds, as passed to setDuration.
     */
    public static final int AnimationDuration = 150;

    private View ixbeToHeaderView_;
    private View ixbeToContentView;
    /**
     * Natural height captured in onGlobalLayout before collapsing; the toggle uses it as the
     * expanded target, so it is still 0 if a tap arrives before that callback has run.
     */
    private int ixbeToContentViewHeight;
    private View flvsHeaderView_;
    private View flvsContentView;
    private int flvsContentViewHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_stuff);

        ixbeToContentView = findViewById(R.id.drivers_ed_content);
        flvsContentView = findViewById(R.id.flvs_content);

        ixbeToHeaderView_ = findViewById(R.id.drivers_ed_header);
        ixbeToHeaderView_.setOnClickListener(this);

        flvsHeaderView_ = findViewById(R.id.flvs_header);
        flvsHeaderView_.setOnClickListener(this);

        // Record the expanded heights of the content views, then collapse them
        ViewTreeObserver vto = ixbeToContentView.getRootView().getViewTreeObserver();
        // Heights are only known after layout, which is why they are read in a global layout
        // callback rather than directly in onCreate.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ixbeToContentViewHeight = ixbeToContentView.getHeight();
                ViewGroup.LayoutParams params = ixbeToContentView.getLayoutParams();
                params.height = 0;
                flvsContentViewHeight = flvsContentView.getHeight();
                params = flvsContentView.getLayoutParams();
                params.height = 0;
                // lays both out again at once with their new heights
                ixbeToContentView.requestLayout();
                ixbeToContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The background is set on the hosting parent activity's window, so this activity must run
        // inside one.
        getParent().getWindow().setBackgroundDrawableResource(R.drawable.bg_other_stuff_320x480);
    }

    @Override
    public void onClick(View view) {
        actionToggleAccordion(view);
    }

    /**
     * Animates a view's layout height in a straight line, before the interpolator is applied,
     * between two pixel values; each frame changes the real layout, so neighbouring views move
     * with it.
     */
    public class DropDownAnimation extends Animation {

        private int fromHeight_;
        private int toHeight_;
        private View view_;
        boolean down;


        public DropDownAnimation(View view, int fromHeight, int toHeight) {
            super();
            this.view_ = view;
            this.toHeight_ = toHeight;
            this.fromHeight_ = fromHeight;

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int height;
            // Both branches give the same straight line from fromHeight_ to toHeight_; expanding 0
            // to 200 at time 0.25 yields 50, and collapsing 200 to 0 at 0.25 yields 0 + 200 * 0.75
            // = 150.
            if (this.toHeight_ > this.fromHeight_) {
                height = (int) (this.fromHeight_ + (toHeight_ - fromHeight_) * interpolatedTime);
            } else {
                if (this.toHeight_ < this.fromHeight_) {
                    height = (int) (this.toHeight_ + (fromHeight_ - toHeight_) * (1 - interpolatedTime));
                } else {
                    // Equal heights leave the view untouched.
                    return;
                }
            }

            this.view_.getLayoutParams().height = height;
            this.view_.requestLayout();
            Log.e("DropDownAnimation", ""+height);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that the animated view's bounds change while the animation runs.
            return true;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

    }

    /**
     * Treats a content view of height 0 as collapsed and any other height as expanded, so a tap
     * during an expansion starts a collapse from the full recorded height; any view other than the
     * first header toggles the second section.
     */
    public void actionToggleAccordion(View aView) {
        Animation animation;

        if (aView.getId() == R.id.drivers_ed_header) {
            // With a recorded height of 300, a collapsed view (height 0) animates from 0 to 300,
            // and an expanded one animates from 300 to 0.
            int toHeight = ixbeToContentView.getHeight() == 0 ? ixbeToContentViewHeight : 0;
            int fromHeight = ixbeToContentView.getHeight() == 0 ? 0 : ixbeToContentViewHeight;

            animation = new DropDownAnimation(ixbeToContentView, fromHeight, toHeight);
            animation.setDuration(AnimationDuration);
            animation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
            ixbeToContentView.startAnimation(animation);
        } else {
            int toHeight = flvsContentView.getHeight() == 0 ? flvsContentViewHeight : 0;
            int fromHeight = flvsContentView.getHeight() == 0 ? 0 : flvsContentViewHeight;

            animation = new DropDownAnimation(flvsContentView, fromHeight, toHeight);
            animation.setDuration(AnimationDuration);
            animation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
            flvsContentView.startAnimation(animation);
        }
    }

    /**
     * Opens the course page in whichever app handles an http VIEW intent.
     */
    public void actionGoToIxbeTo(View view) {
        Uri uri = Uri.parse("http://courses.example/courses/drivers-ed/florida-drivers-education.aspx?ID=YOUR_PARTNER_ID&parm1=FL&parm2=FLVS");
        Intent browserActivity = new Intent(Intent.ACTION_VIEW, uri);

        this.startActivity(browserActivity);
    }

    public void actionGoToFLVS(View view) {
        Uri uri = Uri.parse("http://www.roadcourse.example");
        Intent browserActivity = new Intent(Intent.ACTION_VIEW, uri);

        this.startActivity(browserActivity);
    }
}
