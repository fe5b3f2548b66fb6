/*
 * Binds NotificationItem entries to rows that show a sender avatar, a remark with its link tags
 * stripped, a time difference and an optional follow button. Unread rows get a tinted background,
 * and the follow button is hidden for users whose uid is in readIds. The whole row and the follow
 * button report clicks to the same ProfileListClickHandler, with the item and its position. All
 * binding sits in one try block, so a bad item prints its stack trace and the row keeps whatever
 * it showed before.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.fragments.ProfileListClickHandler;
import app.model.NotificationItem;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter{

    public ArrayList<NotificationItem> notifications;
    public Context context;
    /**
     * May be null; the bind checks for null before looking up a uid.
     */
    public ArrayList<String> readIds;
    public ProfileListClickHandler callback;

    public NotificationAdapter(ArrayList<NotificationItem> notifications,
                        Context con, ArrayList<String> read, ProfileListClickHandler callback){
        this.notifications = notifications;
        context = con;
        readIds = read;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_notification, parent, false);

        return new NotificationViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder h = (NotificationViewHolder) holder;
        try {
            NotificationItem n = notifications.get(position);

            // Listeners are set before any item field is read, so an item that throws later in the
            // bind still stays clickable.
            h.itemView.setOnClickListener(new NotificationClickListener(h, callback, n, position));
            h.followButton.setOnClickListener(new NotificationActionClickListener(h, callback, n, position));

            // An isRead of "1" gives a white background. Any other value highlights the row and
            // its date.
            if(!n.isRead.equals("1")){
                h.itemView.setBackgroundColor(Color.parseColor("#FDE2E2"));
                h.dateView.setTextColor(Color.parseColor("#B52828"));
            }else {
                h.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                h.dateView.setTextColor(Color.parseColor("#757575"));
            }

            // An empty userProfileUrl falls back to ic_profile_red. A null one throws and is caught
            // below.
            RequestBuilder<Drawable> avatarRequest = n.userProfileUrl.isEmpty() ?
                    Glide.with(context).load(R.drawable.ic_profile_red) :
                    Glide.with(context).load(notifications.get(position).userProfileUrl);

            avatarRequest.into(h.userImage);

            // The pattern keeps only the text between anchor tags, so <a href="x">user</a> liked
            // your video becomes user liked your video.
            h.titleView.setText(n.remark.replaceAll("<a[^>]*>(.*?)</a>", "$1"));
            h.dateView.setText(n.timeDiff);

            // The follow button shows only when isFollow is "1" and userUid is not in readIds.
            if (n.isFollow.equals("1")){
                h.followButton.setVisibility(View.VISIBLE);
                if(readIds != null) {
                    if (readIds.contains(n.userUid))
                        h.followButton.setVisibility(View.GONE);
                }
            } else
                h.followButton.setVisibility(View.GONE);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
public long getItemId(int position) {
    // The position doubles as the item id, so ids shift whenever items are inserted or removed.
    return position;
}

    public class NotificationViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView dateView;
        public Button followButton;
        public ImageView userImage;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public NotificationViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            dateView = (TextView) v.findViewById(R.id.date);
            followButton = (Button) v.findViewById(R.id.follow);
            userImage = (ImageView) v.findViewById(R.id.user_image);
        }
    }
}
