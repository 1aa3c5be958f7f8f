/*
 * Bridges string messages between Flutter and Android over one BasicMessageChannel using
 * StringCodec. Attaching to the engine creates the channel and makes this plugin its handler.
 * Incoming messages are logged and answered with a fixed reply. Native code can push strings to
 * Flutter through the companion's sendContent while the plugin is attached.
 */
package com.cylabex.mson.shiqu

import android.content.Context
import android.util.Log

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StringCodec

class FlutterBasicMessageChannel : FlutterPlugin, BasicMessageChannel.MessageHandler<String> {
    private var context: Context? = null
    private val channelName = "plugins.flutter.io/FlutterBasicMessageChannel"

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        basicMessageChannel?.setMessageHandler(null)
        basicMessageChannel = null
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        basicMessageChannel = BasicMessageChannel<String>(binding.binaryMessenger, channelName, StringCodec.INSTANCE)
        basicMessageChannel?.setMessageHandler(this)
        context = binding.applicationContext
    }

    override fun onMessage(message: String?, reply: BasicMessageChannel.Reply<String>) {
        //Flutter发送过来的消息
        Log.i("Android", "Received message = $message")
        // The reply text is the same whatever message arrives, including a null message.
        reply.reply("Reply from Android")
    }

    companion object {
        /**
         * Kept in the companion so sendContent can reach it without a plugin instance. It is null
         * before onAttachedToEngine and after onDetachedFromEngine, and then the safe call in
         * sendContent drops the content without sending it.
         */
        private var basicMessageChannel: BasicMessageChannel<String>? = null

        /**
         * 发送消息传递给Flutter
         */
        fun sendContent(content: String) {
            basicMessageChannel?.send(content)
        }
    }
}
