package lib.promotion.operation.entrance.data.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the promotion library's promotion: what the home popup shows, and the link that
 * opening it views.
 */
public class Promotion {

    private final String id;
    private final String imageUrl;
    private final String content;
    private final String actionText;
    private final int type;
    private final String url;

    public Promotion(String id, String imageUrl, String content, String actionText, int type, String url) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.content = content;
        this.actionText = actionText;
        this.type = type;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getActionText() {
        return actionText;
    }

    public int getType() {
        return type;
    }

    public void open(Context context, String from) {
        Log.i("Promotion", "open " + id + " from " + from);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
