/*
 * Binds the album_card layout: a ConstraintLayout root with two CardViews, an image view and two
 * text views for an album's cover, title and photo count. inflate creates the tree and delegates
 * to bind, which resolves the five children by id in declaration order. The private constructor is
 * reached only when all five are found, so every public field is non-null. On the first missing
 * child, bind throws a NullPointerException carrying that id's resource name.
 */
package ru.melberen.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.melberen.androidapp.R;

public final class AlbumCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView albumCard;

  @NonNull
  public final ImageView albumImageView;

  @NonNull
  public final TextView albumTitleTextView;

  @NonNull
  public final CardView photoCountCard;

  @NonNull
  public final TextView photoCountTextView;

  private AlbumCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView albumCard,
      @NonNull ImageView albumImageView, @NonNull TextView albumTitleTextView,
      @NonNull CardView photoCountCard, @NonNull TextView photoCountTextView) {
    this.rootView = rootView;
    this.albumCard = albumCard;
    this.albumImageView = albumImageView;
    this.albumTitleTextView = albumTitleTextView;
    this.photoCountCard = photoCountCard;
    this.photoCountTextView = photoCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is never attached here. Attachment, when
    // requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.album_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // Lookup order decides which id the error names. If albumCard exists but photoCountCard and
    // photoCountTextView are both missing, the message names photoCountCard.
    missingId: {
      id = R.id.albumCard;
      CardView albumCard = ViewBindings.findChildViewById(rootView, id);
      if (albumCard == null) {
        break missingId;
      }

      id = R.id.albumImageView;
      ImageView albumImageView = ViewBindings.findChildViewById(rootView, id);
      if (albumImageView == null) {
        break missingId;
      }

      id = R.id.albumTitleTextView;
      TextView albumTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleTextView == null) {
        break missingId;
      }

      id = R.id.photoCountCard;
      CardView photoCountCard = ViewBindings.findChildViewById(rootView, id);
      if (photoCountCard == null) {
        break missingId;
      }

      id = R.id.photoCountTextView;
      TextView photoCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoCountTextView == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AlbumCardBinding((ConstraintLayout) rootView, albumCard, albumImageView,
          albumTitleTextView, photoCountCard, photoCountTextView);
    }
    // This line is reached only after a break, so id still holds the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
