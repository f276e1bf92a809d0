/*
 * Stand-in for the support library's NotificationCompat, built on the platform's
 * Notification.Builder. It replaces support-v4 r7's class of the same name, which has no
 * setPriority, setStyle, build or BigPictureStyle.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {

    @SuppressWarnings("deprecation")
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            builder.setTicker(tickerText);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setContent(RemoteViews views) {
            builder.setContent(views);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setStyle(Style style) {
            builder.setStyle(style.toPlatformStyle());
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }

    public static abstract class Style {
        abstract Notification.Style toPlatformStyle();
    }

    public static class BigPictureStyle extends Style {
        @Override
        Notification.Style toPlatformStyle() {
            // This style never carries a picture and has no bigPicture setter, unlike the support
            // library's BigPictureStyle, which holds the bitmap to show.
            return new Notification.BigPictureStyle();
        }
    }
}
