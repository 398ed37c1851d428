/*
 * Shows a list of WalletModel entries in a RecyclerView, one list_item row per entry. The adapter
 * reads the list it was given on every count and bind, so it never keeps its own copy. Each row is
 * inflated once and wrapped in a MyViewHolder that holds its five TextViews. onBindViewHolder then
 * fills those views from the entry at that position, plus a 1-based serial number. ttype is never
 * displayed.
 */
package com.domain.jysinfotech.spinearn.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.domain.jysinfotech.spinearn.Models.WalletModel;
import com.domain.jysinfotech.spinearn.R;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {

    private Context context;
    List<WalletModel> modelList;

    public TransactionAdapter(Context context, List<WalletModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WalletModel model = modelList.get(position);
        // The serial number is the position plus one, so the entry at position 0 shows "1".
        // Concatenating with "" makes it a String, which setText treats as text rather than as a
        // resource id.
        holder.srno.setText(""+(position+1));
        holder.gname.setText(model.getGamename());
        holder.gdate.setText(model.getGdates());
        holder.gtime.setText(model.getGtime());
        holder.gcoin.setText(model.getGcoin());

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    /**
     * Looks up the row's TextViews once when the row is created, so that each later bind only sets
     * their text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView gname,gtime,gdate,gcoin,srno;

        public MyViewHolder(View view) {
            super(view);
            gname = view.findViewById(R.id.textsc);
            gtime = view.findViewById(R.id.texttm);
            gdate = view.findViewById(R.id.textdt);
            gcoin = view.findViewById(R.id.textc);
            srno = view.findViewById(R.id.srno);

        }
    }
}
