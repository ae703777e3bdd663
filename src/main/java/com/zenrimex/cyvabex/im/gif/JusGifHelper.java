/*
 * Loads pages of trending or searched GIFs from the Giphy Retrofit API and turns each response
 * into GifData items. Both loaders ask for 20 items per page and convert the response with
 * toGifDataList before applying the shared ioTransformer. The conversion picks the smallest usable
 * rendition as the preview and a fixed-size rendition as the one to send.
 */
package com.zenrimex.cyvabex.im.gif;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.bean.giphy.GiphyBean;
import com.zenrimex.cyvabex.bean.giphy.GiphyRetrofitHelper;
import com.zenrimex.cyvabex.rx.RxUtilsKt;

import io.reactivex.Observable;

import java.util.List;

/**
 * gif接口帮助类
 */

public class JusGifHelper {

    /**
     * 获得热门gif
     *
     * @param page 当前页，从0开始
     */
    public static Observable<List<GifData>> getHotGif(int page) {
        // Limit 20 and offset 20 * page. For example, page 0 covers items 0–19 and page 2 starts
        // at offset 40. flatMap only wraps the synchronous conversion, and the ioTransformer from
        // RxUtilsKt is applied last.
        return GiphyRetrofitHelper.getInstance().getApi()
                .getTrendingGifObserver(20, 20 * page)
                .flatMap(giphyBean -> Observable.just(toGifDataList(giphyBean)))
                .compose(RxUtilsKt.ioTransformer());
    }

    /**
     * 搜索gif
     *
     * @param query 查询字符串
     * @param page  第几页，从0开始
     */
    public static Observable<List<GifData>> searchGif(String query, int page) {
        // The query is passed through as given, with the same 20-per-page paging as the trending
        // call.
        return GiphyRetrofitHelper.getInstance().getApi()
                .getSearchGifObserver(query, 20, 20 * page)
                .flatMap(giphyBean -> Observable.just(toGifDataList(giphyBean)))
                .compose(RxUtilsKt.ioTransformer());
    }

    /**
     * 将GiphyBean转化为GifDataList
     */
    public static List<GifData> toGifDataList(GiphyBean bean) {
        // The result is never null. It is empty when the bean or its data is null or empty, or
        // when no entry yields both renditions.
        List<GifData> dataList = Lists.newArrayList();

        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            for (GiphyBean.DataBean dataBean : bean.getData()) {
                // Entries without an images object add nothing.
                if (dataBean.getImages() == null) {
                    continue;
                }

                GiphyBean.DataBean.GifBean.ImageObjectBean preview = dataBean.getImages().getPreviewGifBean();
                GiphyBean.DataBean.GifBean.ImageObjectBean fixedWidthImage = dataBean.getImages().getFixedWidthSmallBean();
                GiphyBean.DataBean.GifBean.ImageObjectBean fixedHeightImage = dataBean.getImages().getFixedHeightSmallBean();
                GiphyBean.DataBean.GifBean.ImageObjectBean image = dataBean.getImages().getOrigin();
                GiphyBean.DataBean.GifBean.ImageObjectBean fixedWidth = dataBean.getImages().getFixedWidthBean();
                GiphyBean.DataBean.GifBean.ImageObjectBean fixedHeight = dataBean.getImages().getFixedHeightBean();

                // 优先取长宽都小的最小size
                if (fixedWidthImage != null) {
                    // From here on, fixedHeightImage holds the smallest candidate found so far,
                    // compared by getSize. A tie keeps the earlier one. For example, width-small
                    // 300, height-small 500 and preview 200 end with the preview chosen.
                    if (fixedHeightImage == null || fixedWidthImage.getSize() < fixedHeightImage.getSize()) {
                        fixedHeightImage = fixedWidthImage;
                    }
                }
                if (preview != null) {
                    if (fixedHeightImage == null || preview.getSize() < fixedHeightImage.getSize()) {
                        fixedHeightImage = preview;
                    }
                }

                // 优先取固定高度的大图，其次固定宽度的大图，否则用原图
                if (fixedHeight != null) {
                    // The send image starts as the original and is replaced by fixed-height if
                    // present, otherwise by fixed-width.
                    image = fixedHeight;
                } else if (fixedWidth != null) {
                    image = fixedWidth;
                }

                // An entry is added only when both a preview candidate and a send image exist. The
                // title is passed raw, and getTitle formats it later.
                if (fixedHeightImage != null && image != null) {
                    dataList.add(new GifData(fixedHeightImage.getUrl(), fixedHeightImage.getWidth(), fixedHeightImage.getHeight()
                            , image.getUrl(), image.getWidth(), image.getHeight()
                            , dataBean.getTitle(), "GIPHY"));
                }

            }
        }

        return dataList;
    }

}
