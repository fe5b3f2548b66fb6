/*
 * Gives one feed row's player view tap gestures. onTouch feeds every MotionEvent to a
 * GestureDetector, and GestureHandler reads back the fragment, clip, layout, player and position
 * stored here. A single tap toggles the fragment's player between playing and paused. A double tap
 * resumes playback. A logged-out user is then sent to LoginActivity; otherwise a fading heart is
 * drawn at the touch point, VideoAdapter.updateLikeState changes the clip's like state, and the
 * fragment's adapter redraws.
 */
package app.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.helper.GlobalClass;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.model.SortableClip;
import app.ui.list.VideoAdapter;

/**
 * Touch listener of the home feed's player view, the HomeFragment twin of
 * app.callbacks.PostTouchListener: each touch goes to a GestureDetector driven by
 * {@link GestureHandler} (single tap pauses or plays, double tap likes with a heart).
 */
public class LongClickListener implements View.OnTouchListener {
    public final HomeFragment fragment;
    public final SortableClip item;
    public final RelativeLayout layout;
    public final SimpleExoPlayer player;
    /**
     * Adapter position of this row; it is passed to updateLikeState with the clip.
     */
    public final int position;
    public GestureDetector gestureDetector;

    public LongClickListener(HomeFragment fragment, SimpleExoPlayer player, SortableClip sortableClip, RelativeLayout relativeLayout, int position) {
        this.fragment = fragment;
        this.player = player;
        this.item = sortableClip;
        this.layout = relativeLayout;
        this.position = position;
        // The detector is built here because GestureHandler reads this object's fields.
        this.gestureDetector = new GestureDetector(this.fragment.context, new GestureHandler(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event is forwarded, including down and move events, because the detector needs the
        // full down and up sequence to tell single taps from double taps.
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returning true claims the whole gesture.
        return true;
    }

    /**
     * The HomeFragment twin of app.callbacks.GestureHandler.
     */
    public static class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        public final LongClickListener owner;

        public GestureHandler(LongClickListener owner) {
            this.owner = owner;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            // onSingleTapUp also fires for the first tap of a double tap and pauses a playing
            // clip. This check restarts playback, so a double tap leaves the video playing.
            if (!this.owner.player.getPlayWhenReady()) {
                this.owner.fragment.player.setPlayWhenReady(true);
            }
            // Without a stored user id, a double tap opens login and records no like.
            if (TextUtils.isEmpty(GlobalClass.getUserId(this.owner.fragment.context))) {
                Intent intent = new Intent(this.owner.fragment.context, LoginActivity.class);
                this.owner.fragment.context.startActivity(intent);
            } else {
                String userId = GlobalClass.getUserId(this.owner.fragment.context);
                HomeFragment homeFragment = this.owner.fragment;
                SortableClip sortableClip = this.owner.item;
                RelativeLayout relativeLayout = this.owner.layout;
                // -2 is WRAP_CONTENT for both width and height, so the heart keeps its drawable's
                // size.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                ImageView imageView = new ImageView(homeFragment.context);
                // The heart's top-left corner is 100 px up and left of the touch point.
                layoutParams.setMargins(((int) motionEvent.getX()) - 100, ((int) motionEvent.getY()) - 100, 0, 0);
                // A touch at (300, 500) gives a left margin of 200 and a top margin of 400. A
                // touch within 100 px of the top or left edge gives a negative margin.
                imageView.setLayoutParams(layoutParams);
                // The icon follows flag as it stands before updateLikeState runs below.
                if (String.valueOf(sortableClip.flag).equals("1")) {
                    imageView.setImageDrawable(homeFragment.getResources().getDrawable(R.drawable.ic_heart));
                } else {
                    imageView.setImageDrawable(homeFragment.getResources().getDrawable(R.drawable.ic_heart_fill));
                }
                // Each double tap adds a new ImageView to the row's layout. AnimationEndRemover is
                // handed both the layout and that view.
                relativeLayout.addView(imageView);
                Animation loadAnimation = AnimationUtils.loadAnimation(homeFragment.context, R.anim.fade_out);
                loadAnimation.setAnimationListener(new AnimationEndRemover(homeFragment, relativeLayout, imageView));
                imageView.startAnimation(loadAnimation);
                VideoAdapter.updateLikeState(this.owner.position, this.owner.item, userId);
                // notifyDataSetChanged rebinds every visible row, so the changed like state on the
                // item is shown.
                homeFragment.adapter.notifyDataSetChanged();
            }
            // SimpleOnGestureListener returns false here, but onTouch returns true regardless, so
            // this value does not change what the view consumes.
            return super.onDoubleTap(motionEvent);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // Every single tap is consumed; it toggles between playing and paused.
            super.onSingleTapUp(motionEvent);
            if (!this.owner.player.getPlayWhenReady()) {
                this.owner.fragment.player.setPlayWhenReady(true);
                return true;
            }
            // Reached only when playWhenReady was true, so a playing clip is paused.
            this.owner.fragment.player.setPlayWhenReady(false);
            return true;
        }
    }
}
