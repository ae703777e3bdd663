package androidx.databinding;

/**
 * The app's top data-binding mapper, the one DataBindingUtil loads: it merges the mappers of the
 * app's modules, the app module's own com.cyvabex.DataBinderMapperImpl first.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Mappers are asked in the order they are added, so the app module's own mapper is
        // consulted first.
        addMapper(new com.cyvabex.DataBinderMapperImpl());
        addMapper(new com.cyvabex.databinding.NavPagesDataBinderMapper());
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
