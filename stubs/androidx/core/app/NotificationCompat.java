// Stand-in for androidx.core (NotificationCompat), which is served only as an .aar, not as a
// plain jar: only the members the project calls, each passed to android.app.Notification.Builder
// and Notification.BigTextStyle. Text arguments may be null.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public final class NotificationCompat {
    private NotificationCompat() {
    }

    /** Builds a platform Notification (the project uses it on API 23-25, without a channel). */
    public static class Builder {
        private final Notification.Builder platform;

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            platform = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            platform.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            platform.setContentText(text);
            return this;
        }

        public Builder setSubText(CharSequence text) {
            platform.setSubText(text);
            return this;
        }

        public Builder setTicker(CharSequence text) {
            platform.setTicker(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            platform.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            // The bitmap is passed on unscaled; androidx shrinks large icons below API 27.
            platform.setLargeIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            platform.setContentIntent(intent);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            platform.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            platform.setOngoing(ongoing);
            return this;
        }

        public Builder setWhen(long when) {
            platform.setWhen(when);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setDefaults(int defaults) {
            platform.setDefaults(defaults);
            return this;
        }

        /** A null style removes any style set before. */
        public Builder setStyle(Style style) {
            platform.setStyle(style == null ? null : style.toPlatform());
            return this;
        }

        public Notification build() {
            return platform.build();
        }
    }

    /** A notification style; each subclass stands for one platform Notification.Style. */
    public abstract static class Style {
        abstract Notification.Style toPlatform();
    }

    /** Large-format text, as Notification.BigTextStyle. */
    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle platform = new Notification.BigTextStyle();

        public BigTextStyle() {
        }

        public BigTextStyle setBigContentTitle(CharSequence title) {
            platform.setBigContentTitle(title);
            return this;
        }

        public BigTextStyle setSummaryText(CharSequence text) {
            platform.setSummaryText(text);
            return this;
        }

        public BigTextStyle bigText(CharSequence text) {
            platform.bigText(text);
            return this;
        }

        @Override
        Notification.Style toPlatform() {
            return platform;
        }
    }
}
