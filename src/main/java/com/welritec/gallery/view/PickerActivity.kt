/*
 * Hosts PhotosFragment and, by default, sends the picked image's path on to CropActivity, then
 * closes so going back from the crop screen does not return here. onPhotoPicked is open so a
 * subclass can handle the pick another way; PhotosFragment reaches it by casting its activity to
 * this class.
 */
package com.welritec.gallery.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.welritec.Activity.CropActivity
import com.welritec.R
import com.welritec.gallery.model.GalleryData

/**
 * The gallery picker. PhotosFragment shows the device's images; a tap picks one. Here (MainActivity's
 * photo tools) the picked file goes on to CropActivity with the PICKER_VIEW_TYPE this screen got.
 * com.briderix.gallery.view.PickerActivity is the same screen returning the pick as a result.
 */
open class PickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.picker_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbarMedia)
        setSupportActionBar(toolbar)
        setTitle(R.string.picker_title)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already there, so no second copy appears.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, PhotosFragment()).commit()
        }
    }

    open fun onPhotoPicked(photo: GalleryData) {
        val cropIntent = Intent(this, CropActivity::class.java)
        // CropActivity reads inputUri as a file path.
        cropIntent.putExtra("inputUri", photo.photoUri)
        // The view type is passed on as received, or -1 when this screen got none.
        cropIntent.putExtra("PICKER_VIEW_TYPE", intent.getIntExtra("PICKER_VIEW_TYPE", -1))
        startActivity(cropIntent)
        // Finishing removes the picker from the back stack once the crop screen is started.
        finish()
    }
}
