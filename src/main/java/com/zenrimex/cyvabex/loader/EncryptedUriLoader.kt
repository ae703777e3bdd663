package com.zenrimex.cyvabex.loader

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream
import okhttp3.Call

class EncryptedUriLoader(private val client: Call.Factory) : ModelLoader<String, InputStream> {

    override fun handles(model: String): Boolean {
        return model.isValidEncryptedUri()
    }

    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(ObjectKey(model), EncryptedUriFetcher(client, model))
    }

    /**
     * Holds no resources, so teardown has nothing to release.
     */
    class Factory(private val client: Call.Factory) : ModelLoaderFactory<String, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            return EncryptedUriLoader(client)
        }

        override fun teardown() {
            // Do nothing.
        }
    }
}
