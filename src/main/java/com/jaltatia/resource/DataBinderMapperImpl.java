/*
 * Acts as the top-level data binding mapper for this module, but binds no layouts of its own and
 * lists four other mappers as its dependencies. Its layout and view-tag tables are empty, so
 * getLayoutId answers 0 for every tag and both getDataBinder overloads return null after a tag
 * check. The only BR id name it knows is id 0, "_all".
 */
package com.jaltatia.resource;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray viewTagIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jaltatia.base.DataBinderMapperImpl());
    result.add(new com.jaltatia.foundation.DataBinderMapperImpl());
    result.add(new com.jaltatia.openvpnimpl.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNameTable.names.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutId;
    // viewTagIds is empty, so get returns its default of 0 and the tag check below never runs.
    localizedLayoutId = viewTagIds.get(localizedLayoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdTable.layoutIds.get(tag);
    // An unknown tag maps to 0, which means no layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // Only the first view's tag is checked, and a null or empty array skips the check.
    if (view != null && view.length != 0 && viewTagIds.get(layoutId) > 0 && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class LayoutIdTable {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIdNameTable {
    static final SparseArray<String> names = new SparseArray<String>(1);
    static {

    // Id 0 is the data binding id that stands for all properties.
    names.put(0, "_all");
    }
  }
}
