package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates (the runtime AAR does not ship it). It adds
 * the app module mapper; MergedDataBinderMapper then adds that mapper's dependencies too.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.ralrovel.ionic.DataBinderMapperImpl());
  }
}
