/*
 * Declares read access to a route's segments, items, origin, validity and status, and a way to get
 * a summary for a given zone setting.
 */
package route.model;

import builtins.RouteStatus;
import markers.SummaryMarker;
import parts.Origin;
import parts.Segment;
import zones.ZoneSetting;

import java.util.Collection;
import java.util.List;

public interface RouteSummary extends SummaryMarker {
    RouteSummary withTimeZone(ZoneSetting setting);

    List<Segment> segments();

    Collection<RouteItem> items();

    Origin origin();

    boolean isValid();

    RouteStatus status();
}
