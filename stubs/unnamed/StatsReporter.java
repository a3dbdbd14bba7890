// Stand-in for Qiniu PLDroidShortVideo's usage statistics (not served by any registry), under the name
// its callers give it: keeps the reported events and the last report info here; sends nothing.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StatsReporter {
    public enum Event {
        trim_init,
        trim_video,
    }

    private static final StatsReporter INSTANCE = new StatsReporter();

    public final List<Event> events = new ArrayList<>();
    public String reportInfo;

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(Event event) {
        events.add(event);
    }

    public synchronized void setReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
    }
}
