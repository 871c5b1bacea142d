/*
 * Shows an editable text field seeded from an intent string or a file, and on save returns the
 * text as a result and writes it back to the file. injectDependencies reads initialText and file
 * from the intent extras, and onCreate binds the views and fills the field. onOptionsItemSelected
 * then either saves and finishes, or just finishes. The binding lives from onCreate until
 * onDestroy.
 */
package sk.galvomex.xboxsales.ui.textedit

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.sales.binding.EditTextBinding
import com.google.android.material.appbar.AppBarLayout
import com.xbox_deals.sales.R
import java.io.File
import kotlin.io.readText
import kotlin.io.writeText
import androidx.viewbinding.ViewBindings
import app.watchlist.BaseRewardActivity

class EditTextActivity : BaseRewardActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Stays empty unless injectDependencies finds the initialText extra; an empty value leaves the
     * field untouched in onCreate.
     */
    private var initialText: String = ""
    /**
     * When set, its contents replace any initialText in onCreate, and the edited text is written
     * back to it on save.
     */
    private var file: File? = null
    private var binding: EditTextBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_edit_text, null, false)

        // Finds a required child view, failing with its resource name when it is missing.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appBarLayout = requireChild<AppBarLayout>(R.id.app_bar_layout)
        val editText = requireChild<EditText>(R.id.edit_text)
        val toolbarView = requireChild<Toolbar>(R.id.toolbar)
        // The root must be a CoordinatorLayout; any other type fails here with a
        // ClassCastException.
        val root = view as CoordinatorLayout
        binding = EditTextBinding(root, appBarLayout, editText, toolbarView)
        setContentView(root)
        val toolbar = binding!!.toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_uni_24dp)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (!TextUtils.isEmpty(initialText)) {
            binding!!.editText.setText(initialText)
        }
        val currentFile: File? = file
        if (currentFile != null) {
            // Read as UTF-8, and a missing or unreadable file throws here. This runs after the
            // initialText step, so the file's contents win when both are given.
            val text: String = currentFile.readText()
            binding!!.editText.setText(text)
        }
    }

    override fun injectDependencies() {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("initialText")) {
                // The default also covers a key mapped to null, so initialText never becomes null.
                initialText = bundle.getString("initialText", "")
            }
            if (bundle.containsKey("file")) {
                // A value that is not a File becomes null through the safe cast instead of
                // throwing.
                file = bundle.getSerializable("file") as? File
            }
        }
    }

    override fun onCreateOptionsMenu(optionsMenu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_edit, optionsMenu)
        return super.onCreateOptionsMenu(optionsMenu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save -> {
                // The current text is captured under the dealsResult extra before the file is
                // written.
                val result = Intent().putExtra(
                    "dealsResult",
                    binding!!.editText.text.toString()
                )
                val currentFile: File? = file
                if (currentFile != null) {
                    // Overwrites the whole file as UTF-8; if this throws, setResult and finish are
                    // never reached.
                    currentFile.writeText(binding!!.editText.text.toString())
                }
                setResult(RESULT_OK, result)
                finish()
                true
            }
            android.R.id.home -> {
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED and
                // no text.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
