// Stands for what the data-binding compiler generates per app: the mapper DataBindingUtil creates, joining the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galratix.app.dmmbooks.DataBinderMapperImpl());
    }
}
