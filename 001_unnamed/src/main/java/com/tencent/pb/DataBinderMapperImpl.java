/*
 * Maps layout resource ids to generated data-binding classes for two layouts, and lists the base
 * adapters mapper as its only child. createBinding first turns the layout id into a small local
 * index, then checks the root view's tag against the expected "layout/..._0" string before
 * building the binding. A wrong tag throws, while an unmapped id returns null.
 */
package com.tencent.pb;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityProfileScanFaceLayoutBindingImpl;
import unnamed.Avatar3dSelfVoteDetailActivityLayoutBindingImpl;
import unnamed.BindingComponent;
import unnamed.BindingMapper;

public class DataBinderMapperImpl extends BindingMapper {

  /**
   * Keys are layout resource ids and values are local indices starting at 1, because
   * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);
  static {
    layoutIds.put(2131427332, 1);//R.layout.activity_profile_scan_face_layout
    layoutIds.put(2131427335, 2);//R.layout.avatar3d_self_vote_detail_activity_layout
  }

  @Override
  public List<BindingMapper> getChildren() {
    ArrayList<BindingMapper> result = new ArrayList<BindingMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding createBinding(BindingComponent binderComponent, View view, int layoutId) {
    // Example: an id absent from layoutIds gives 0, skips the whole block and returns null without
    // reading the tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose view has no tag is an error, not a null result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_profile_scan_face_layout_0".equals(tag)) {
            return new ActivityProfileScanFaceLayoutBindingImpl(binderComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_scan_face_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/avatar3d_self_vote_detail_activity_layout_0".equals(tag)) {
            return new Avatar3dSelfVoteDetailActivityLayoutBindingImpl(binderComponent, view);
          }
          throw new IllegalArgumentException("The tag for avatar3d_self_vote_detail_activity_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding createBinding(BindingComponent binderComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // The array form only checks that the first view carries a tag; it has no cases, so even a
    // mapped id returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
