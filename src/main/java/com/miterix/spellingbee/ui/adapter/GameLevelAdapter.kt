/*
 * Feeds a RecyclerView one row per Question in levelList, in list order. Each row inflates
 * item_level_game and gets a LevelViewHolder holding the one shared click listener. Binding hands
 * the Question at that position to the holder, which draws it.
 */
package com.miterix.spellingbee.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Question

class GameLevelAdapter (var levelList:List<Question>, var callback:View.OnClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context=parent.context
        val layoutInflater= LayoutInflater.from(context)
        val view=layoutInflater.inflate(R.layout.item_level_game,parent,false)
        return LevelViewHolder(view, callback)
    }

    override fun getItemCount(): Int {

        return levelList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val question=levelList[position]
        // The cast holds because onCreateViewHolder only ever creates LevelViewHolder; any other
        // holder type would throw ClassCastException here.
        val newViewHolder=holder as LevelViewHolder
        newViewHolder.bindView(question)
    }
}
