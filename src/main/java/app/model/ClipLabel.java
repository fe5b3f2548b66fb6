/*
 * Serializable holder of three public strings: text, hint and color.
 */
package app.model;

import java.io.Serializable;

public class ClipLabel implements Serializable {
        public String text;
        public String hint;
        public String color;
}
