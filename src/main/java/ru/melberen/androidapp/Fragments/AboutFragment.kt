/*
 * Shows a fixed block of informational text: the fragment inflates its layout, and once the view
 * exists it finds a single TextView and fills it with a hard-coded string.
 */
package ru.melberen.androidapp.Fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import ru.melberen.androidapp.R

class AboutFragment : Fragment() {

    private lateinit var aboutTextView: TextView
    /**
     * The text is built by concatenation, and the embedded double line breaks produce blank lines
     * between entries in the TextView, so edits should keep those separators.
     */
    private val aboutString = "AutoNews.example — это самые свежие новости с мировых автосалонов, горячие репортажи с кольцевых, раллийных и внедорожных гонок, а также актуальные новости мирового автопрома." +
            "\n\nСвидетельство о регистрации СМИ ЭЛ № ФС 77 - 68366 от 30 декабря 2016 года." +
            "\n\nВыдано Федеральной службой по надзору в сфере связи, информационных технологий и массовых коммуникаций (Роскомнадзор)." +
            "\n\nРедакция:" +
            "\nТел.: +7 (000) 000-00-00" +
            "\n\nE-mail.: info@autonews.example" +
            "\n\nНаименование СМИ: AUTONEWS.EXAMPLE" +
            "\n\nДата регистрации: 30.12.2016" +
            "\n\nВерсия: 1.0.7"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_about, container, false)
    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup has to happen here, after onCreateView has returned the inflated layout;
        // aboutTextView is lateinit and would throw if it were read before this runs.
        aboutTextView = view.findViewById(R.id.aboutText)
        aboutTextView.text = aboutString
        


    }
}
