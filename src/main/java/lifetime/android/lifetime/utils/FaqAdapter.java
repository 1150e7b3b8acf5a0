/*
 * Shows question and answer pairs as rows that expand and collapse on tap. Each getView inflates a
 * fresh row, fills both texts, and draws it collapsed: answer and divider line hidden, the
 * right-pointing icon shown and the down icon hidden. A click on the row's header layout swaps all
 * four visibilities based on whether the answer is currently visible. Expanded state lives only in
 * the views, so a row that is scrolled away and rebuilt comes back collapsed.
 */
package lifetime.android.lifetime.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lifetime.android.lifetime.R;

public class FaqAdapter extends BaseAdapter {

    Context context;
    private String[] question = null;
    private String[] answer = null;
    /**
     * What the last tap anywhere in the list did: "1" expanded a row, "0" collapsed one. Each row
     * follows its own state, so a tap opens a closed row and closes an open one.
     */
    String randomval = "0";

    public FaqAdapter(Context context, String[] question, String[] answer) {
        this.context = context;
        this.question = question;
        this.answer = answer;

    }

    @Override
    public int getCount() {
        // The count follows question, so answer must be at least as long.
        return question.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row on every call means no state is reused between positions.
        convertView = vi.inflate(R.layout.faqlist, parent, false);

        TextView faqanswer = (TextView) convertView.findViewById(R.id.message);
        TextView line = (TextView) convertView.findViewById(R.id.line);
        TextView faqquestion = (TextView) convertView.findViewById(R.id.question);
        RelativeLayout one = (RelativeLayout) convertView.findViewById(R.id.one);
        ImageView right = (ImageView) convertView.findViewById(R.id.right);
        ImageView down = (ImageView) convertView
                .findViewById(R.id.down);
        faqquestion.setText(question[position]);
        faqanswer.setText(answer[position]);
        // Every row is drawn collapsed.
        right.setVisibility(View.VISIBLE);
        down.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        faqanswer.setVisibility(View.GONE);
        // The whole header layout is the tap target, not only the icons.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any answer visibility other than VISIBLE (GONE or INVISIBLE) counts as
                // collapsed, so the first tap on a freshly drawn row always expands it.
                if (faqanswer.getVisibility() != View.VISIBLE) {
                    faqanswer.setVisibility(View.VISIBLE);
                    right.setVisibility(View.GONE);
                    down.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    randomval = "1";
                } else {
                    faqanswer.setVisibility(View.GONE);
                    right.setVisibility(View.VISIBLE);
                    down.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    randomval = "0";
                }

            }
        });


        return convertView;

    }


}
