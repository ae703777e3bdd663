package unnamed;

import kotlin.Unit;

/**
 * Two-argument callback that reports an AsrTimingDegradedTrace built from a Long and a String,
 * then returns Unit.
 */
public final class LongStringConsumer implements n04 {
	public final int mode;
	public final Object callback;

	public LongStringConsumer(Object obj, int mode) {
		this.mode = mode;
		this.callback = obj;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int mode = this.mode;
		Unit unit = Unit.INSTANCE;
		Object callback = this.callback;
		switch (mode) {
			// Mode 0 reads the sink from the SinkHolder at call time, so a sink swapped in later
			// is used. Other modes hold the sink itself. A null sink silently drops the trace.
			case 0: {
				SinkHolder holder = (SinkHolder) callback;
				long longValue = (Long) obj;
				String str = (String) obj2;
				ReportSink reportSink = (ReportSink) holder.sink;
				if (reportSink != null) {
					reportSink.report(new AsrTimingDegradedTrace(longValue, str));
				}
				return unit;
			}
			default: {
				ReportSink reportSink = (ReportSink) callback;
				long longValue = (Long) obj;
				String str = (String) obj2;
				if (reportSink != null) {
					reportSink.report(new AsrTimingDegradedTrace(longValue, str));
				}
				return unit;
			}
		}
	}
}
