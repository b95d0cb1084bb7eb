package unnamed;

import java.util.List;

public class PolygonEvent {
    public List<String[]> rows;

    public PolygonEvent(NoFlyListRequest request, List<String[]> rows) {
        // The request is not stored. The caller's list itself is kept, so later changes to it show
        // through.
        this.rows = rows;
    }

    public List<String[]> getRows() {
        return this.rows;
    }
}
