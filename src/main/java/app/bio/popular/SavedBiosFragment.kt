/*
 * Lists bios saved in CaptionDatabase and lets the user delete one after confirming in a dialog.
 * It keeps a single bios list shared by reference with BioFavAdapter, which here is created with
 * true rather than false. onResume calls loadBios, which empties the list, reads saved bios in the
 * background and refills it on the main thread, showing the empty view when nothing comes back. A
 * delete removes the store row and the list entry at the clicked position; it involves no network
 * or broadcast.
 */
package app.bio.popular

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.melvivia.CaptionDatabase
import app.hashtag.adapter.BioFavAdapter
import com.welritec.R
import com.welritec.Utils.MyLinearLayoutManager
import com.welritec.caption.Activity.BioPreview
import com.welritec.caption.Model.BIoModel

class SavedBiosFragment : Fragment() {
    lateinit var recycler: RecyclerView
    lateinit var adapter: BioFavAdapter
    lateinit var storeDB: CaptionDatabase
    lateinit var emptyView: View
    /**
     * Passed to the adapter in onCreateView; it is only cleared and refilled, never reassigned.
     */
    private val bios: ArrayList<BIoModel> = ArrayList()
    private lateinit var view: View
    /**
     * Replaced by a new builder on each confirmDelete call.
     */
    lateinit var dialogBuilder : AlertDialog.Builder


    /**
     * bios is the adapter's list. It is cleared and the adapter notified before the background
     * reload; onPostExecute refills it on the main thread.
     */
    fun loadBios() {
        bios.clear()
        adapter.notifyDataSetChanged()

        // Suppresses the lint warning that the anonymous task keeps a reference to the fragment
        // while it runs.
        @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Void?, Void?, ArrayList<BIoModel>>() {

            override fun doInBackground(vararg params: Void?): ArrayList<BIoModel> {
                // Read off the main thread. The adapter's list is filled and notified only in
                // onPostExecute, replacing what an overlapping reload may have put there.
                return storeDB.getSavedBios(false)
            }

            override fun onPostExecute(result: ArrayList<BIoModel>) {
                super.onPostExecute(result)
                bios.clear()
                bios.addAll(result)
                adapter.notifyDataSetChanged()

                if (bios.size > 0) {
                    emptyView.visibility = View.GONE
                } else {
                    emptyView.visibility = View.VISIBLE
                }
            }
        }.execute()
    }

    /**
     * Initialises the lateinit fields, so it must run before onResume triggers loadBios.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.bio_saved_fragment, container, false)

        storeDB = CaptionDatabase(activity!!)
        recycler = view.findViewById(R.id.recycler)
        emptyView = view.findViewById(R.id.vEmpty)

        adapter = BioFavAdapter(activity!!,bios,true)
        recycler.adapter = adapter

        val manager = MyLinearLayoutManager(activity!!)
        recycler.layoutManager = manager

        adapter.setOnClickListener(object : BioFavAdapter.OnBioClickListener{
            override fun onPreviewClick(model: BIoModel, position: Int) {
                val i = Intent(activity!!, BioPreview::class.java)
                i.putExtra(BioPreview.key, model)
                startActivity(i)
                activity!!.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            // In this list the like action means delete, which goes through the confirmation
            // dialog.
            override fun onLikeClick(model: BIoModel, position: Int) {
                confirmDelete(model, position)
            }

        })
        recycler.addOnScrollListener(SavedScrollListener(manager))
        return view
    }
     /**
      * Stateless, so one instance serves every dialog; cancel just closes it.
      */
     private object CancelClickListener : DialogInterface.OnClickListener{
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.cancel();
        }
    }
    /**
     * pos is captured when the dialog opens. The dialog cannot be dismissed by tapping outside, so
     * one of the buttons must be pressed. With 2 bios, Yes on either one leaves 1 and the empty
     * view unchanged; Yes on the last one leaves 0 and shows it.
     */
    fun confirmDelete(model: BIoModel, pos: Int) {
         dialogBuilder  = AlertDialog.Builder(activity!!)

        dialogBuilder.setMessage("Are you sure you want to delete?")
        dialogBuilder.setCancelable(false)

        dialogBuilder.setPositiveButton("Yes",object :DialogInterface.OnClickListener{
            override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                storeDB.deleteSavedBio(model.smsId)
                bios.removeAt(pos)

                try{
                    val BModel=bios[pos]
                }catch (e:Exception)
                {
                    e.printStackTrace()
                }


                // Dropping cached holders makes the full notify rebind fresh views for the shifted
                // positions.
                recycler.recycledViewPool.clear()
                adapter.notifyDataSetChanged()
                if (bios.size > 0) {
                } else {
                    emptyView.visibility = View.VISIBLE
                }
            }
        })
        dialogBuilder.setNegativeButton("No",CancelClickListener)

        val alert = dialogBuilder.create()
        alert.setTitle("Remove from saved")
        alert.show()
    }

    /**
     * Reloads on every return to the screen, so rows saved elsewhere appear.
     */
    override fun onResume() {
        super.onResume()
        loadBios()
    }

    internal class SavedScrollListener(private val manager: MyLinearLayoutManager) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            manager.findFirstCompletelyVisibleItemPosition()
        }
    }

}
