package tomates.yt.flasback4.core.async;

/**
 * Runs a feed request; answers onResponse(request, Page) or onError(request, exception) with the
 * same request object.
 */
public interface RequestSource {

    void request(GDataRequest request, AsyncCallback callback);

}
