#!/usr/bin/python3
# Makes the plain placeholder art of the app: one solid shape a file, in src/main/res/drawable-xxhdpi.
# Usage: build/placeholder.py NAME COLOR [WxH] [WORD] [--round]
#   NAME   the drawable's name (R.drawable.NAME); COLOR a hex colour such as #FF7A45
#   WxH    the size in pixels (default 96x96); WORD a word drawn in the middle, for a button with no text
#   --round an oval instead of a rounded rectangle
# Run with Debian's python3 (python3-pil) and its DejaVu font.
import os, sys
from PIL import Image, ImageDraw, ImageFont

args = [a for a in sys.argv[1:] if not a.startswith("--")]
name, color = args[0], args[1]
w, h = (int(v) for v in (args[2] if len(args) > 2 else "96x96").split("x"))
word = args[3] if len(args) > 3 else ""
img = Image.new("RGBA", (w, h), (0, 0, 0, 0))
d = ImageDraw.Draw(img)
if "--round" in sys.argv:
    d.ellipse([0, 0, w - 1, h - 1], fill=color)
else:
    d.rounded_rectangle([0, 0, w - 1, h - 1], radius=min(w, h) // 6, fill=color)
if word:
    r, g, b = (int(color.lstrip("#")[i:i + 2], 16) for i in (0, 2, 4))
    ink = "#000000" if r * 299 + g * 587 + b * 114 > 140000 else "#FFFFFF"
    size = max(10, min(h // 2, int(w / max(1, len(word)) * 1.6)))
    font = ImageFont.truetype("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf", size)
    box = d.textbbox((0, 0), word, font=font)
    d.text(((w - box[2] + box[0]) / 2 - box[0], (h - box[3] + box[1]) / 2 - box[1]), word, fill=ink, font=font)
top = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "res", "drawable-xxhdpi")
os.makedirs(top, exist_ok=True)
img.save(os.path.join(top, name + ".png"), optimize=True)
