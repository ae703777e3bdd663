package androidx.databinding;

/**
 * The app's top data-binding mapper, the one DataBindingUtil loads: it merges the mappers of the
 * app's modules. The app module's own mapper, com.cyvabex.DataBinderMapperImpl, joins it once it
 * is in the build; until then no layout of the app is bound.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
