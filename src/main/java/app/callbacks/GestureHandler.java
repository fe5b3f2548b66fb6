/*
 * Turns gestures on a posted video, reported through its PostTouchListener owner, into playback
 * and like actions. A double tap first resumes playback if it is paused. It then sends a
 * signed-out user to LoginActivity, or, for a signed-in user, shows a fading heart at the touch
 * point, records the like through UserVideoAdapter and refreshes the activity's adapter. A single
 * tap toggles between play and pause. Play state is read from the owner's player, but changes are
 * made on the activity's player.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.LoginActivity;
import com.evnora.mojily.activities.UserPostedVideoListActivity;
import com.evnora.mojily.helper.GlobalClass;

import app.model.SortableClip;
import app.ui.list.UserVideoAdapter;

public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final PostTouchListener owner;

    public GestureHandler(PostTouchListener postTouchListener) {
        this.owner = postTouchListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // This only resumes playback; a double tap on a playing video never pauses it.
        if (!this.owner.player.getPlayWhenReady()) {
            this.owner.activity.player.setPlayWhenReady(true);
        }
        // An empty user id counts as signed out, so no like is sent.
        if (TextUtils.isEmpty(GlobalClass.getUserId(this.owner.activity.context))) {
            Intent intent = new Intent(this.owner.activity.context, LoginActivity.class);
            this.owner.activity.context.startActivity(intent);
        } else {
            String userId = GlobalClass.getUserId(this.owner.activity.context);
            UserPostedVideoListActivity userPostedVideoListActivity = this.owner.activity;
            SortableClip sortableClip = this.owner.item;
            RelativeLayout relativeLayout = this.owner.layout;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            ImageView imageView = new ImageView(userPostedVideoListActivity.context);
            // Subtracting 100 from each coordinate puts the heart's top-left corner 100 pixels up
            // and left of the touch. For example, a tap at (300, 500) gives margins 200 and 400.
            layoutParams.setMargins(((int) motionEvent.getX()) - 100, ((int) motionEvent.getY()) - 100, 0, 0);
            imageView.setLayoutParams(layoutParams);
            // The flag, read before the like is updated, picks the image: flag 1 shows ic_heart,
            // and any other value shows ic_heart_fill.
            if (String.valueOf(sortableClip.flag).equals("1")) {
                imageView.setImageDrawable(userPostedVideoListActivity.getResources().getDrawable(R.drawable.ic_heart));
            } else {
                imageView.setImageDrawable(userPostedVideoListActivity.getResources().getDrawable(R.drawable.ic_heart_fill));
            }
            relativeLayout.addView(imageView);
            Animation loadAnimation = AnimationUtils.loadAnimation(userPostedVideoListActivity.context, R.anim.fade_out);
            loadAnimation.setAnimationListener(userPostedVideoListActivity.new AnimationRemoveListener(relativeLayout, imageView));
            imageView.startAnimation(loadAnimation);
            // The like goes through the adapter's static helper with the row position.
            // pendingImageUrl then takes the post's profileUrl before notifyDataSetChanged redraws
            // the list.
            UserVideoAdapter.updateLike(this.owner.position, this.owner.item, userId);
            UserVideoAdapter.pendingImageUrl = this.owner.item.profileUrl;
            this.owner.activity.videoAdapter.notifyDataSetChanged();
        }
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Every single tap is consumed; only the argument passed to setPlayWhenReady differs.
        super.onSingleTapUp(motionEvent);
        if (!this.owner.player.getPlayWhenReady()) {
            this.owner.activity.player.setPlayWhenReady(true);
            return true;
        }
        this.owner.activity.player.setPlayWhenReady(false);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent secondEvent, float velocityX, float velocityY) {
        super.onFling(motionEvent, secondEvent, velocityX, velocityY);
        // Only the horizontal distance between the two events is computed, and the method returns
        // true for every fling.
        float distanceX = Math.abs(motionEvent.getX() - secondEvent.getX());
        if (distanceX > 56100.0F) {
            int comparison = distanceX < 1000.0F ? -1 : distanceX == 1000.0F ? 0 : 1;
        }
        return true;
    }
}
