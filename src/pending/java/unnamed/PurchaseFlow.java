package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.http.model.oss.OSSBody;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Function object bound to a vipType, url and from string, with a mode that picks its behaviour.
 * Mode 0 ignores its argument and composes a reactive chain from a data source built from vipType
 * and url. Mode 1 takes an ROFileUrl and chains an OSS upload request. Other modes log the
 * purchase result.
 */
public final class PurchaseFlow implements Function1 {
	public final int mode;
	public final String vipType;
	public final String url;
	public final String from;

	public PurchaseFlow(String vipType, String url, String from, int mode) {
		this.mode = mode;
		this.vipType = vipType;
		this.url = url;
		this.from = from;
	}

	@Override
	public final Object invoke(Object obj) {
		int mode = this.mode;
		String from = this.from;
		String url = this.url;
		String vipType = this.vipType;
		switch (mode) {
			case 0: {
				// Each stage gets a PostResponseSink tied to from, with its own code (15 for
				// mapping, 16 for the completion step, 14 for the subscribe hook), and FromAction
				// closes the chain.
				DeferredSingle dataSource = DownloadUtils.createDataSource(vipType, url, null, 4);
				s48 single = new SingleCombiner(dataSource, 4);
				PostResponseSink mapSink = new PostResponseSink(from, 15);
				s48 mapped = single.q(new IndexedMapper(17, mapSink));
				PostResponseSink completeSink = new PostResponseSink(from, 16);
				z68 completable = mapped.m(new IndexedConsumer(completeSink, 23)).C(EmptyCompletable.INSTANCE);
				PostResponseSink subscribeSink = new PostResponseSink(from, 14);
				IndexedConsumer subscribeConsumer = new IndexedConsumer(subscribeSink, 20);
				d58 observed = new d58(completable, subscribeConsumer, hhd.c, 2);
				FromAction fromAction = new FromAction(from, 0);
				return new v48(observed, fromAction, 2);
			}
			case 1: {
				ROFileUrl fileUrl = (ROFileUrl) obj;
				// The request body takes vipType first, then the file URL, then url.
				// ActionCallback2 receives from, fileUrl and vipType for the final mapping.
				s48 single = AlertShower.wrapSingle(false, s48.v(new OSSBody(vipType, fileUrl, url)));
				ApiCallHandler mapHandler = new ApiCallHandler(9);
				s48 mapped = single.q(new ApiMapper(0, mapHandler));
				ApiCallHandler completeHandler = new ApiCallHandler(10);
				z68 completable = mapped.w(new ApiMapper(1, completeHandler));
				s48 converted = SingleConverters.toSingle(AlertShower.applyDefaults(AlertShower.fromCompletable(completable)));
				ActionCallback2 callback = new ActionCallback2(from, fileUrl, vipType);
				return converted.q(new ResponseMapper(11, callback));
			}
			default: {
				// The argument must be a Boolean. For example, true with vipType "v", url "u" and
				// from "f" logs "purchase success, vipType:v, url:u, from:f" at level 3 under tag
				// JTPurchase.H5.
				boolean booleanValue = ((Boolean) obj).booleanValue();
				StringBuilder sb = new StringBuilder();
				sb.append("purchase ");
				sb.append(booleanValue ? "success" : "fail");
				sb.append(", vipType:");
				sb.append(vipType);
				sb.append(", url:");
				sb.append(url);
				sb.append(", from:");
				sb.append(from);
				LogUtils.printLog(3, "JTPurchase.H5", sb.toString());
				return Unit.INSTANCE;
			}
		}
	}
}
