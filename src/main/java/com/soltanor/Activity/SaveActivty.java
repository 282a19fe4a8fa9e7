/*
 * Saves the bitmap held by the BitmapStore singleton and offers ways to share it. onCreate sets up
 * the toolbar, writes that bitmap through the BitmapSaver singleton and keeps the returned path,
 * which the static getter exposes. It then shows the same bitmap with Glide and attaches
 * listeners, each given this activity, to the home, Instagram, Facebook, WhatsApp and share
 * buttons. If the action bar, either singleton or the bitmap is null, onCreate throws
 * NullPointerException.
 */
package com.soltanor.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ids.ViewIds;
import app.image.store.BitmapSaver;
import app.image.store.BitmapStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.soltanor.R;

import java.util.HashMap;

public final class SaveActivty extends AppCompatActivity {
   /**
    * Null until onCreate stores the result of saveBitmap.
    */
   private String savedPath;
   /**
    * Raw map from boxed Integer id to View, created on the first lookup.
    */
   private HashMap viewCache;

   public static final String getSavedPath(SaveActivty activty) {
      return activty.savedPath;
   }

   // Looks a view up once and keeps it for later calls.
   public View findCachedViewById(int id) {
      if(viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A null from findViewById is stored too, but the null test treats it as missing, so that id
      // is looked up again on the next call.
      View view = (View)viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_save);
      Toolbar toolbar = (Toolbar)this.findCachedViewById(ViewIds.toolbar);
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar == null) {
         throw new NullPointerException();
      } else {
         actionBar.setTitle("");
         BitmapSaver bitmapSaver = BitmapSaver.Companion.getInstance();
         if(bitmapSaver == null) {
            throw new NullPointerException();
         } else {
            BitmapStore bitmapStore = BitmapStore.Companion.getInstance();
            if(bitmapStore == null) {
               throw new NullPointerException();
            } else {
               Bitmap bitmap = bitmapStore.getBitmap();
               if(bitmap == null) {
                  throw new NullPointerException();
               } else {
                  // The save runs before any button lookup, so the path is set before a listener
                  // is attached.
                  this.savedPath = bitmapSaver.saveBitmap(this, bitmap);
                  ImageView imageView = (ImageView)this.findCachedViewById(ViewIds.imgPreview);
                  RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
                  BitmapStore appDataHolder = BitmapStore.Companion.getInstance();
                  if(appDataHolder == null) {
                     throw new NullPointerException();
                  } else {
                     // Glide loads the bitmap from memory, so the preview does not depend on the
                     // saved file.
                     requestBuilder.load(appDataHolder.getBitmap()).into(imageView);
                     imageView = (ImageView)this.findCachedViewById(ViewIds.imgHome);
                     // One imageView variable is reused for each button, and each listener
                     // receives this activity.
                     imageView.setOnClickListener(new HomeClickListener(this));
                     imageView = (ImageView)this.findCachedViewById(ViewIds.imgInsta);
                     imageView.setOnClickListener(new InstagramClickListener(this));
                     imageView = (ImageView)this.findCachedViewById(ViewIds.imgFb);
                     imageView.setOnClickListener(new FacebookClickListener(this));
                     imageView = (ImageView)this.findCachedViewById(ViewIds.imgWa);
                     imageView.setOnClickListener(new WhatsAppClickListener(this));
                     imageView = (ImageView)this.findCachedViewById(ViewIds.imgShare);
                     imageView.setOnClickListener(new ShareClickListener(this));
                  }
               }
            }
         }
      }
   }
}
