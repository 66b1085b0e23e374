package chat.util

import android.media.MediaPlayer

object AudioPlayer {

    /**
     * 播放语音文件; onDone runs when playback completes or fails.
     */
    fun playAudio(path: String?, onDone: () -> Unit) {
        val player = MediaPlayer()
        try {
            player.setDataSource(path)
            // With no error listener, a playback error also ends in the completion listener.
            player.setOnCompletionListener {
                it.release()
                onDone()
            }
            player.prepare()
            player.start()
        } catch (e: Exception) {
            player.release()
            onDone()
        }
    }
}
