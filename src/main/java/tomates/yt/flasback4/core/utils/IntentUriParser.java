/*
 * parse checks the URI, collects the ids, validates the start index against how many ids were
 * found, then copies the remaining query parameters. Every rejection is a ParseException at offset
 * 0, so callers get either a complete result or none.
 */
package tomates.yt.flasback4.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a watch URI: one id in "v" or several comma-separated ids in "video_ids", an optional
 * start "index", and every other query parameter as an extra parameter. For example
 * .../watch?video_ids=a,b,c&index=1&t=30 gives ids [a, b, c], index 1 and params {t=30}.
 */
public final class IntentUriParser {
    public final List<String> videoIds;
    public final int index;
    public final Map<String, String> params;

    private IntentUriParser(List<String> videoIds, int index, Map<String, String> params) {
        this.videoIds = videoIds;
        this.index = index;
        this.params = params;
    }

    public static IntentUriParser parse(Uri uri) throws ParseException {
        // Android's Uri throws UnsupportedOperationException for query calls on an opaque URI such
        // as mailto:x, so those are rejected first.
        if (uri == null || uri.isOpaque()) {
            throw new ParseException("no watch uri: " + uri, 0);
        }
        List<String> ids = new ArrayList<String>();
        String single = uri.getQueryParameter("v");
        String several = uri.getQueryParameter("video_ids");
        // When both are given, "v" wins and "video_ids" is ignored.
        if (!TextUtils.isEmpty(single)) {
            ids.add(single);
        } else if (!TextUtils.isEmpty(several)) {
            // Empty entries are skipped: "a,,b," splits into [a, "", b] (split drops the trailing
            // empty one) and gives ids [a, b].
            for (String id : Arrays.asList(several.split(","))) {
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        }
        if (ids.isEmpty()) {
            throw new ParseException("no video id in " + uri, 0);
        }
        int index = 0;
        String indexParam = uri.getQueryParameter("index");
        // Without "index" the start is 0; with ids [a, b, c], index=3 or index=x is rejected.
        if (indexParam != null) {
            try {
                index = Integer.parseInt(indexParam);
            } catch (NumberFormatException e) {
                throw new ParseException("bad index in " + uri, 0);
            }
            if (index < 0 || index >= ids.size()) {
                throw new ParseException("index out of range in " + uri, 0);
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        // For a repeated name, getQueryParameter gives only its first value.
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals("v") && !name.equals("video_ids") && !name.equals("index")) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return new IntentUriParser(ids, index, params);
    }
}
