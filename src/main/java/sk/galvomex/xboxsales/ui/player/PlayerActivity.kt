/*
 * Plays one adaptive video stream, whose manifest address can come from the "url" intent extra, in
 * an ExoPlayer view with its status bar hidden and custom track and play/pause buttons.
 * initializePlayer builds or reuses the player and prepares the stream. releasePlayer tears it
 * down after copying the track selection, position and autoplay flag into fields. Those fields
 * survive recreation through onSaveInstanceState and restoreState, so a rebuilt player resumes
 * where it stopped. The lifecycle callbacks pair building and release by API level, and the
 * internal members are shared with the listener classes that receive this activity.
 */
package sk.galvomex.xboxsales.ui.player

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.sales.binding.PlayerViews
import app.settings.TrackNameFormatter
import telemetry.CrashReporter
import app.watchlist.BaseRewardActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Util
import com.xbox_deals.sales.R
import player.MediaSources
import player.ResolutionPreference
import player.ui.PlayPauseClickListener
import player.ui.ControlsVisibilityListener
import player.ui.PlayerEventListener
import player.ui.TrackSelectionClickListener

class PlayerActivity : BaseRewardActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Read from the app component on each access, so a changed resolution preference applies
         * the next time a player is built.
         */
        val playbackSettings: ResolutionPreference
            get() = AppComponentHolder.appComponent.resolutionPreference()
    }

    internal var binding: PlayerViews? = null
    internal val trackNameFormatter: TrackNameFormatter = TrackNameFormatter()
    internal var trackButton: ImageView? = null
    internal var playButton: ImageButton? = null
    internal var trackSelector: DefaultTrackSelector? = null
    private var trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    private var playbackPosition: Long = 0
    internal var player: SimpleExoPlayer? = null
    internal var popupWindow: ListPopupWindow? = null
    /**
     * Default manifest address, replaced by the "url" extra when the intent carries one.
     */
    private var url: String =
        "https://universalstore.streaming.mediaservices.windows.net/2eb8d8ff-aa0b-4130-8bdf-9e567e0d3fca/eae58bd6-12ec-4591-88b4-f5b3821e.ism/manifest"

    /**
     * Whether playback starts once prepared; it is carried across release and recreation.
     */
    private var startAutoPlay = true


    /**
     * Reuses a live player; otherwise it builds one whose track selector caps video at 5000 wide
     * and the preferred height when one is set, e.g. a preference of 720 limits selection to
     * tracks up to 720 tall. Parameters saved by releasePlayer take precedence over these freshly
     * built ones, so a restored session keeps its earlier selection and the preference is not
     * reapplied.
     */
    @SuppressLint("InlinedApi")
    private fun initializePlayer() {
        val existingPlayer = player
        val player =
            if (existingPlayer != null) {
                existingPlayer
            } else {
                val builder = SimpleExoPlayer.Builder(applicationContext)
                val trackSelectionFactory = AdaptiveTrackSelection.Factory()
                val trackSelector = DefaultTrackSelector(applicationContext, trackSelectionFactory)
                val paramsBuilder = DefaultTrackSelector.ParametersBuilder(applicationContext)
                if (playbackSettings.hasPreferredHeight()) {
                    val preferredHeight = playbackSettings.getPreferredHeight()
                    paramsBuilder.setMaxVideoSize(5000, preferredHeight)
                }
                val params = paramsBuilder.build()
                trackSelector.setParameters(trackSelectorParameters ?: params)

                this.trackSelector = trackSelector
                builder.setTrackSelector(trackSelector)

                val player = builder.build()
                player.playWhenReady = startAutoPlay
                binding!!.player.player = player
                player.addListener(PlayerEventListener(this))
                this.player = player
                this.player
            }
        // A saved position is sought first, and the media source resets the position only when
        // none was saved (0), so the seek is not discarded; any failure while building or
        // preparing is reported and the error view is shown instead.
        player?.let { player ->
            if (playbackPosition > 0) {
                player.seekTo(playbackPosition)
            }
            try {
                player.setMediaSource(
                    MediaSources.buildMediaSource(applicationContext, url),
                    playbackPosition == 0L
                )
                player.prepare()
            } catch (e: Throwable) {
                CrashReporter.recordException(e)
                showError()
            }
        }
    }

    /**
     * State is copied out before release so initializePlayer can rebuild from it: contentPosition
     * is clamped to at least 0, and the selector's current parameters replace earlier saved ones.
     * Nulling player and trackSelector makes the next initializePlayer build a fresh player
     * instead of reusing the released one.
     */
    private fun releasePlayer() {
        val surfaceView = binding!!.player.videoSurfaceView
        if (surfaceView is GLSurfaceView) {
            surfaceView.onPause()
        }
        player?.let { player ->
            trackSelector?.let { selector ->
                trackSelectorParameters = selector.parameters
            }
            this.player?.let { player ->
                startAutoPlay = player.playWhenReady
                playbackPosition = Math.max(0L, player.contentPosition)
            }
            this.player = null
            player.release()
            trackSelector = null
        }
    }

    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        // Reads the keys written by onSaveInstanceState; a missing parameters bundle leaves them
        // null, so initializePlayer falls back to the preference-based ones, and a missing
        // position reads as 0.
        trackSelectorParameters = savedInstanceState.getBundle("trackSelectorParameters")?.let { DefaultTrackSelector.Parameters.CREATOR.fromBundle(it) }
        playbackPosition = savedInstanceState.getLong("startPosition")
        startAutoPlay = savedInstanceState.getBoolean("startAutoPlay")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These fields change only in releasePlayer and restoreState, so they hold the state
        // captured at the last release or restore.
        outState.putBundle("trackSelectorParameters", trackSelectorParameters?.toBundle())
        outState.putLong("startPosition", playbackPosition)
        outState.putBoolean("startAutoPlay", startAutoPlay)
    }


    override fun injectDependencies() {
        intent.extras?.let { extras ->
            if (extras.containsKey("url")) {
                // A key present with a null value yields an empty url.
                url = extras.getString("url", "")
            }
        }
    }

    @SuppressLint("InlinedApi")
    internal fun hideSystemUi() {
        // API 30 and later hide the status bars through the insets controller; older versions use
        // the deprecated full-screen and sticky-immersive flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.let { window ->
                window.insetsController?.hide(WindowInsets.Type.statusBars())
            }
        } else {
            @Suppress("DEPRECATION")
            window?.decorView?.systemUiVisibility =  View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.black)
        val inflater: LayoutInflater = layoutInflater
        val views = PlayerViews.bind(inflater.inflate(R.layout.activity_player, null, false))
        binding = views
        setContentView(views.root)
        hideSystemUi()
        binding!!.player.setControllerVisibilityListener(ControlsVisibilityListener(this))
        // The buttons are looked up inside the player view; if the layout lacks one, the field
        // stays null and no listener is attached.
        trackButton = binding!!.player.findViewById<ImageView>(R.id.exo_track)?.apply {
            setOnClickListener(TrackSelectionClickListener(this@PlayerActivity))
        }
        playButton = binding!!.player.findViewById<ImageButton>(R.id.ib_play)?.apply {
            setOnClickListener(PlayPauseClickListener(this@PlayerActivity))
        }
        findViewById<View>(android.R.id.home)?.setOnClickListener { finish() }
    }

    internal fun showError() {
        binding!!.loadingProgress.visibility = View.GONE
        playButton?.visibility = View.GONE
        binding!!.error.visibility = View.VISIBLE

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // An open track popup is re-anchored to the track button after a configuration change.
        popupWindow?.takeIf { it.isShowing }?.run {
            anchorView = trackButton
        }
    }

    override fun onStart() {
        super.onStart()
        // From API 24 the player lives between onStart and onStop, so it keeps running while
        // visible but paused, as in multi-window; older versions tie it to onResume and onPause.
        // Each build branch must match the release branch at the same API level, and the GL video
        // surface is resumed here and paused in releasePlayer.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            val surfaceView = binding!!.player.videoSurfaceView
            if (surfaceView is GLSurfaceView)
                surfaceView.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers API 23 and below, mirroring onStart.
        if (Util.SDK_INT <= 23) {
            initializePlayer()
            val surfaceView = binding!!.player.videoSurfaceView
            if (surfaceView is GLSurfaceView)
                surfaceView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases at the same API levels that build in onResume.
        if (Util.SDK_INT <= 23)
            releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        // Releases at the same API levels that build in onStart.
        if (Util.SDK_INT > 23)
            releasePlayer()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding frees the view hierarchy; the non-null assertions elsewhere require
        // that no view access comes after this.
        binding = null
    }
}
