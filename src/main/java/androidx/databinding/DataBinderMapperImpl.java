package androidx.databinding;

/**
 * What the data binding compiler generates in the app module: DataBindingUtil instantiates it. The
 * app's mapper brings in the mappers of the other modules through its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.synerix.android.downloader.privacy.DataBinderMapperImpl());
  }
}
