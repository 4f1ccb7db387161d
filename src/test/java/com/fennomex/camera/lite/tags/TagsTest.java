/*
 * Checks TagRepository's recommended-tag fetch and tag search, the error codes each failure maps
 * to, and the TagListAdapter editor laid out in a FlowTagLayout. Repository calls go through
 * answer, which collects the first callback result into a list, waits for it, and asserts that
 * every callback runs on the main looper. The editor test drives the adapter directly and reads
 * the laid-out children of the layout.
 */
package com.fennomex.camera.lite.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.square.SquareTestSupport;
import com.fennomex.camera.lite.store.source.error.StoreErrorCode;
import com.fennomex.camera.lite.store.source.usecase.SolidCase;
import com.fennomex.camera.lite.widget.FlowTagLayout;
import com.l.camera.lite.business.tag.TagBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TagsTest extends SquareTestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    /** What a tag request answered on the main thread: the tags' texts, or the error. */
    private Object answer(boolean search, String text) throws Exception {
        // A list is used so the anonymous callback can write into it. Only the first entry is
        // returned; any later callbacks are ignored.
        List<Object> answer = new ArrayList<>();
        SolidCase.SolidCaseCallback<TagListResponse> callback = new SolidCase.SolidCaseCallback<TagListResponse>() {
            public void onSuccess(TagListResponse response) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                List<String> texts = new ArrayList<>();
                for (TagBean tag : response.getTags()) {
                    texts.add(tag.text);
                }
                answer.add(texts);
            }

            // Left empty, so this callback adds nothing to the answer; only onSuccess and onFail
            // end the wait.
            public void onResponse(TagListResponse response) {
            }

            public void onFail(StoreErrorCode errorCode) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                answer.add(errorCode);
            }
        };
        // The text goes only to searchTags; fetchTags takes none, so recommended calls pass null.
        if (search) {
            new TagRepository(context).searchTags(text, callback);
        } else {
            new TagRepository(context).fetchTags(callback);
        }
        waitUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    @Test
    public void recommendedTagsComeAndASearchMatchesItsText() throws Exception {
        // The uppercase query "SKY" still returns "sky" and "skyline", in the same order they hold
        // in the recommended list.
        assertEquals(List.of("sunset", "sky", "noodles", "skyline", "summer", "cats", "street"), answer(false, null));
        assertEquals(List.of("sky", "skyline"), answer(true, "SKY"));
    }

    @Test
    public void anHttpErrorABadCodeAndNoNetworkEachMapToTheirCode() throws Exception {
        // Writing camera_tag.prop into the files dir redirects both request paths. The recommend
        // path then yields CODE_RESPONSE_NOT_OK, and the search path yields
        // CODE_RESPONSE_SERVICE_ERROR.
        Files.write(new File(context.getFilesDir(), "camera_tag.prop").toPath(),
                "path.ace.tag.recommend=files/none\npath.ace.tag.search=cut/v2/tag/none\n".getBytes());
        assertEquals(StoreErrorCode.CODE_RESPONSE_NOT_OK, answer(false, null));
        assertEquals(StoreErrorCode.CODE_RESPONSE_SERVICE_ERROR, answer(true, "sky"));
        // With the active network cleared, the same fetch reports CODE_NO_NETWORK instead of an
        // HTTP error.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(StoreErrorCode.CODE_NO_NETWORK, answer(false, null));
    }

    private static String name(FlowTagLayout layout, int index) {
        // Reads the tag_name text of a child. Child 0 is the add cell whenever fewer than five
        // tags are held.
        return ((TextView) layout.getChildAt(index).findViewById(R.id.tag_name)).getText().toString();
    }

    @Test
    public void theEditorHoldsFiveTagsThenDropsItsAddCellUntilOneIsRemoved() {
        FlowTagLayout layout = new FlowTagLayout(context, null);
        TagListAdapter adapter = new TagListAdapter(context);
        // Called before setTagAdapter. Afterwards child 0 is the add cell labelled "Add tag", and
        // clicking it fires the add listener.
        adapter.ensureInitialized();
        layout.setTagAdapter(adapter);
        // A one-element array lets the lambda increment a count it could not reassign as a local.
        int[] addClicks = {0};
        adapter.setAddTagListener(() -> addClicks[0]++);
        assertEquals("Add tag", name(layout, 0));
        layout.getChildAt(0).performClick();
        assertEquals(1, addClicks[0]);

        // Tags are shown with a leading "#". With five tags, child 0 becomes "#sky" in the normal
        // edit-text colour, and the add cell's tag_add_view goes GONE.
        adapter.addTag(new FlowTagBean(1, "sky", false, true));
        for (int i = 2; i <= 5; i++) {
            // Checked before each add, so the add view stays visible while there are one to four
            // tags.
            assertEquals(View.VISIBLE, layout.getChildAt(0).findViewById(R.id.tag_add_view).getVisibility());
            adapter.addTag(new FlowTagBean(i, "tag" + i, false, false));
        }
        assertEquals(5, layout.getChildCount());
        assertEquals(5, adapter.getTags().size());
        assertEquals("#sky", name(layout, 0));
        assertTrue(adapter.hasHighlight());
        assertEquals(context.getColor(R.color.edit_text_normal),
                ((TextView) layout.getChildAt(0).findViewById(R.id.tag_name)).getCurrentTextColor());
        assertEquals(View.GONE, layout.getChildAt(0).findViewById(R.id.tag_add_view).getVisibility());

        // Deleting child 1 (tag2) brings the add cell back at index 0. The layout keeps five
        // children: the add cell plus four tags.
        layout.getChildAt(1).findViewById(R.id.tag_delete).performClick();
        assertEquals(5, layout.getChildCount());
        assertEquals("Add tag", name(layout, 0));
        assertEquals(List.of("#sky", "#tag3", "#tag4", "#tag5"),
                List.of(name(layout, 1), name(layout, 2), name(layout, 3), name(layout, 4)));
    }
}
