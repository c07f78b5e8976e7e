/*
 * Shows the registration screen, whose single button opens a fixed web page in any installed app
 * that handles a view intent for it.
 */
package it.save.hed.control.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.save.hed.R;

public class Registro extends Fragment {

    Button btn_registro;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRegistro = inflater.inflate(R.layout.fragment_registro,container,false);

        // The fragment must be placed in a container view, because the context the click handler
        // needs is read from it.
        context = container.getContext();

        btn_registro = viewRegistro.findViewById(R.id.btn_pre);
        btn_registro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri webpage = Uri.parse("https://www.university.example/eventos/inscripcion.php?sched_conf_id=232");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // When no app can open the link, this returns null and the click does nothing
                // instead of throwing.
                if(intent.resolveActivity(context.getPackageManager())!=null){
                    startActivity(intent);
                }
            }
        });

        return viewRegistro;
    }
}
