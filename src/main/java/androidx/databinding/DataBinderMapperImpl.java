/*
 * Merges two binding mappers so DataBindingUtil can resolve any layout: the privacy module's
 * mapper is created directly, and the app's own is found later by its class name.
 */
package androidx.databinding;

/**
 * What the data binding compiler generates in the app module: DataBindingUtil instantiates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.synerix.android.downloader.privacy.DataBinderMapperImpl());
    // The app's own mapper, looked up by name when a binding is first asked for (it brings in the
    // other modules' mappers through its collectDependencies).
    addMapper("com.synerix.android.fbdownloader");
  }
}
