/*
 * Binds the albums_fragment layout, a RelativeLayout root whose only required child is a recycler
 * view. inflate builds the view tree and passes it to bind. bind looks the recycler view up by id
 * and either returns an immutable binding or throws a NullPointerException naming the missing id.
 */
package ru.melberen.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.melberen.androidapp.R;

public final class AlbumsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView albumsRecyclerView;

  private AlbumsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView albumsRecyclerView) {
    this.rootView = rootView;
    this.albumsRecyclerView = albumsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the root is added by
    // addView, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.albums_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.albumsRecyclerView;
      RecyclerView albumsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumsRecyclerView == null) {
        break missingId;
      }

      // The layout root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new AlbumsFragmentBinding((RelativeLayout) rootView, albumsRecyclerView);
    }
    // Here id can only be albumsRecyclerView, the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
