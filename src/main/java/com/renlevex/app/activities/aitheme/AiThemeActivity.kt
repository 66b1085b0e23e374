/*
 * Screen for one theme. It shows a horizontal list of the theme's sub-themes from NoteTemplates,
 * input fields for the selected one, and a generate button. Picking a sub-theme rebuilds the
 * fields in ll_inputs and the inputs list together. generate reads those fields, adds the theme id
 * and title, and sends everything through AiThemeViewModel, then shows the reply text or a toast.
 * launch passes the ThemeParam as an extra; without it the screen finishes.
 */
package com.renlevex.app.activities.aitheme

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.enums.NoteTemplates
import com.hjq.bar.TitleBar
import com.renlevex.app.R
import com.renlevex.app.activities.AppBaseActivity
import com.renlevex.app.widgets.CusInputLayout
import com.selladex.lib_base.widgets.recycler.BaseViewHolder
import com.selladex.lib_base.widgets.recycler.SimpleBaseAdapter
import java.io.Serializable

/**
 * AI theme writing: the sub-themes of the chosen theme, the fields of the picked one, and the
 * text the server writes from them.
 */
class AiThemeActivity : AppBaseActivity() {

    /**
     * Serializable so launch can put it in the Intent; id selects the list in
     * NoteTemplates.themesByType.
     */
    class ThemeParam(val id: Int, val title: String) : Serializable

    companion object {
        private const val EXTRA_KEY = "key_theme"

        fun launch(mContext: Context, param: ThemeParam) {
            mContext.startActivity(Intent(mContext, AiThemeActivity::class.java).putExtra(EXTRA_KEY, param))
        }
    }

    private lateinit var mViewModel: AiThemeViewModel
    private lateinit var param: ThemeParam
    /**
     * The sub-theme whose fields are shown; null when the type has none, and generate then falls
     * back to param.
     */
    private var selected: NoteTemplates.ThemeModel? = null
    /**
     * Holds the same views, in the same order, as ll_inputs; selectTheme clears and refills both
     * at once.
     */
    private val inputs = ArrayList<CusInputLayout>()

    override fun getLayoutId(): Int = com.wenanxiezuo.app.R.layout.activity_ai_theme

    override fun getStatusBarColor(): Int = R.color.white

    override fun initViewModel() {
        super.initViewModel()
        // BaseActivity runs initViewModel before initView, so mViewModel exists before any button
        // can call generate.
        mViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[AiThemeViewModel::class.java]
    }

    override fun initView() {
        // A missing extra finishes the screen and returns before any view is touched.
        param = intent.getSerializableExtra(EXTRA_KEY) as? ThemeParam ?: return finish()
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        setupTitleBar(titleBar)
        titleBar.setTitle(param.title)
        // An id with no entry gives an empty list, so nothing is selected and the single default
        // field shows.
        val themes = NoteTemplates.themesByType[param.id] ?: arrayListOf()
        val rvThemes = findViewById<RecyclerView>(R.id.rv_themes)
        rvThemes.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvThemes.adapter = SimpleBaseAdapter(this, com.wenanxiezuo.app.R.layout.item_sub_theme, themes,
            object : SimpleBaseAdapter.AdapterListener<NoteTemplates.ThemeModel> {
                override fun onViewHolderCreated(holder: BaseViewHolder<NoteTemplates.ThemeModel>) {
                    holder.bindClickListener(holder.itemView)
                }

                override fun onItemBind(holder: BaseViewHolder<NoteTemplates.ThemeModel>, item: NoteTemplates.ThemeModel, pos: Int) {
                    // Rows are highlighted by equality with selected, which is why a click redraws
                    // the whole list.
                    holder.itemView.isSelected = item == selected
                    holder.findView<TextView>(R.id.tv_title).text = item.title
                }

                override fun onItemClick(holder: BaseViewHolder<NoteTemplates.ThemeModel>, item: NoteTemplates.ThemeModel, view: android.view.View) {
                    selectTheme(item)
                    rvThemes.adapter?.notifyDataSetChanged()
                }
            })
        // Preselects the first sub-theme so fields show before any tap; an empty list passes null.
        selectTheme(themes.firstOrNull())
        findViewById<TextView>(R.id.tv_generate).setOnClickListener { generate() }
    }

    /**
     * Shows the fields and examples of the theme; a theme with none gets one field for its content.
     */
    private fun selectTheme(theme: NoteTemplates.ThemeModel?) {
        selected = theme
        // Fields first, then examples: for example, 2 inputs and 1 example give 3 views.
        val models = theme?.inputs.orEmpty() + theme?.examples.orEmpty()
        val container = findViewById<LinearLayout>(R.id.ll_inputs)
        // Old views and their entries in inputs are dropped together, so generate never reads a
        // field that is no longer shown.
        container.removeAllViews()
        inputs.clear()
        models.ifEmpty {
            listOf(CusInputLayout.InputModel("key_main_content", "内容", hint = "请输入内容", emptyTip = "请输入内容!"))
        }.forEach {
            val view = CusInputLayout(it, this)
            inputs.add(view)
            container.addView(view)
        }
    }

    /**
     * Stops at the first field that refuses its content; otherwise sends the fields by key with the
     * theme's id and title.
     */
    private fun generate() {
        val params = HashMap<String, String>()
        for (input in inputs) {
            // A null from getContent leaves generate, so no request is made and no loading shows;
            // two fields with one key keep the later value.
            params[input.mModel.key] = input.getContent() ?: return
        }
        // These keys are written after the fields, so they override any field keyed themeId or
        // title; with sub-theme id 7 the request sends "7".
        params["themeId"] = (selected?.id ?: param.id).toString()
        params["title"] = selected?.title ?: param.title
        // The loading dialog goes up before the request, and the callback dismisses it on both
        // outcomes.
        showLoading()
        mViewModel.requestAiTheme(params) { msg, data ->
            dismissDialog()
            if (data != null) {
                findViewById<TextView>(R.id.tv_result).text = data.content
            } else {
                showToast(msg)
            }
        }
    }
}
