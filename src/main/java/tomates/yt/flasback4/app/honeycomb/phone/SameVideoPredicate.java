/*
 * Matches videos whose editUri equals that of the video held by the parent
 * RemoveFromPlaylistCallback; null items and null editUris never match.
 */
package tomates.yt.flasback4.app.honeycomb.phone;

import tomates.yt.flasback4.core.model.Video;
import tomates.yt.flasback4.core.utils.Predicate;

final class SameVideoPredicate implements Predicate {
  private final RemoveFromPlaylistCallback parent;

  SameVideoPredicate(RemoveFromPlaylistCallback parent) {
    this.parent = parent;
  }

  @Override
  public boolean matches(Object o) {
    Video item = (Video) o;
    return item != null
        && item.editUri != null
        && item.editUri.equals(parent.video.editUri);
  }
}
