#!/usr/bin/env python3
"""Stand-in for the companion tablet: its pairing code, uploads, configuration archive and videos.

A local stand-in for development and tests, not the real device. Point the app at it with
    UPLOAD_TARGET_ENDPOINT=http://127.0.0.1:PORT

Start:  python3 stubs/tablet.py --port 9190 [--code 1234] [--data DIR]

DIR (default stubs/tablet-data/) holds config/ (its configuration files), videos/ (*.mp4, each with
an optional .vtt of the same name), uploads/<type>/ (what the app uploaded) and backups.json (who
downloaded which video). Video metadata is read from the files: the recording time from the
epoch-seconds last part of the name (else the file's mtime), alarms and detections from the cues.
Each cue's text is "<ALARM|DETECTION> <area> <detection type> <count>".
"""
import argparse
import io
import json
import re
import secrets
import threading
import time
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import unquote, urlsplit

HERE = Path(__file__).resolve().parent
CUE_TIME = re.compile(r"(?:(\d+):)?(\d{2}):(\d{2})\.(\d{3})\s+-->")


def cue_entries(vtt_path, start_ms, camera):
    """Yields (is_alarm, area, entry) for each cue of a WebVTT file."""
    if not vtt_path.exists():
        return
    lines = vtt_path.read_text(encoding="utf-8").splitlines()
    for i, line in enumerate(lines):
        m = CUE_TIME.match(line.strip())
        if not m or i + 1 >= len(lines):
            continue
        hours, minutes, seconds, millis = (int(g or 0) for g in m.groups())
        words = lines[i + 1].split()
        if len(words) < 4 or not words[3].isdigit():
            continue
        offset = ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis
        entry = {"timestamp": start_ms + offset, "detectionType": words[2], "camera": camera, "count": int(words[3])}
        yield words[0].upper() == "ALARM", words[1], entry


def read_body(handler):
    """The request body, whether sent with a Content-Length or in chunks."""
    if "chunked" in handler.headers.get("Transfer-Encoding", "").lower():
        body = bytearray()
        while True:
            size = int(handler.rfile.readline().split(b";")[0].strip() or b"0", 16)
            if size == 0:
                while handler.rfile.readline().strip():  # trailers
                    pass
                return bytes(body)
            body += handler.rfile.read(size)
            handler.rfile.readline()
    return handler.rfile.read(int(handler.headers.get("Content-Length") or 0))


def form_parts(content_type, body):
    """Splits a multipart/form-data body into {field name: (file name, bytes)}."""
    m = re.search(r'boundary="?([^";]+)"?', content_type)
    if not m:
        raise ValueError("the body is not multipart/form-data")
    parts = {}
    for part in body.split(b"--" + m.group(1).encode())[1:]:
        if part.startswith(b"--"):
            break
        head, found, content = part.partition(b"\r\n\r\n")
        if not found:
            continue
        # Headers may carry the disposition on one line or several; read them all together.
        disposition = "; ".join(line.split(":", 1)[1] for line in head.decode("utf-8", "replace").split("\r\n")
                                if line.lower().startswith("content-disposition:"))
        name = re.search(r'(?<![\w*])name="?([^";,]+)"?', disposition)
        filename = re.search(r'filename="?([^";,]+)"?', disposition)
        parts[name.group(1).strip() if name else ""] = (
            filename.group(1).strip() if filename else "", content[:-2] if content.endswith(b"\r\n") else content)
    return parts


class Tablet:
    def __init__(self, data_dir, code):
        self.dir, self.code = data_dir, code
        self.videos = data_dir / "videos"
        self.backups_path = data_dir / "backups.json"
        self.lock = threading.Lock()

    def backups(self):
        return json.loads(self.backups_path.read_text()) if self.backups_path.exists() else {}

    def inside(self, root, relative):
        """The file `relative` under root, or None when it is missing or escapes root."""
        path = (root / relative).resolve()
        return path if path.is_file() and path.is_relative_to(root.resolve()) else None

    def downloadable(self, video, backups):
        """One video as the app's Downloadable."""
        relative = video.relative_to(self.videos).as_posix()
        parts = video.stem.split("_")
        start = int(parts[-1]) if parts[-1].isdigit() else int(video.stat().st_mtime)
        camera = parts[1] if len(parts) >= 10 else "camera"
        alarms, detections = [], []
        for is_alarm, area, entry in cue_entries(video.with_suffix(".vtt"), start * 1000, camera):
            detections.append(entry)
            if is_alarm:
                alarms.append(dict(entry, area=area))
        return {"filePath": relative, "name": video.name, "length": video.stat().st_size,
                "backedUpBy": backups.get(relative, []), "isDownloaded": False,
                "alarm": alarms, "detections": detections}

    def list_videos(self):
        backups = self.backups()
        return [self.downloadable(v, backups) for v in sorted(self.videos.rglob("*.mp4"))]

    def config_zip(self):
        buffer = io.BytesIO()
        with zipfile.ZipFile(buffer, "w", zipfile.ZIP_DEFLATED) as archive:
            for folder in ("config", "uploads"):
                for path in sorted((self.dir / folder).rglob("*")):
                    if path.is_file():
                        archive.write(path, path.relative_to(self.dir).as_posix())
        return buffer.getvalue()

    def save_upload(self, kind, filename, content):
        name = Path(filename.replace("\\", "/")).name
        if not name or name.startswith("."):
            raise ValueError("the uploaded file needs a plain file name")
        folder = self.dir / "uploads" / kind
        folder.mkdir(parents=True, exist_ok=True)
        (folder / name).write_bytes(content)
        print(f"tablet: received {kind}/{name} ({len(content)} bytes)", flush=True)
        return {"type": kind, "name": name, "length": len(content)}

    def mark_downloaded(self, body):
        video_url, user_id, full_name = body.get("videoUrl"), body.get("userId"), body.get("fullName", "")
        if not isinstance(video_url, str) or not isinstance(user_id, str) or not user_id or not isinstance(full_name, str):
            raise ValueError("videoUrl, userId and fullName must be strings, userId not empty")
        video = self.inside(self.videos, video_url)
        if video is None or video.suffix != ".mp4":
            raise FileNotFoundError(video_url)
        relative = video.relative_to(self.videos.resolve()).as_posix()
        backups = self.backups()
        entries = [e for e in backups.get(relative, []) if e["userId"] != user_id]
        entries.append({"userId": user_id, "fullName": full_name, "timestamp": int(time.time() * 1000)})
        backups[relative] = entries
        self.backups_path.write_text(json.dumps(backups, indent=1))
        return {"filePath": relative, "backedUpBy": entries}


class Handler(BaseHTTPRequestHandler):
    tablet: Tablet = None

    def send(self, status, body, content_type="application/json", head_only=False):
        raw = body if isinstance(body, bytes) else body.encode() if isinstance(body, str) else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        if not head_only:
            self.wfile.write(raw)

    def path_only(self):
        return unquote(urlsplit(self.path).path)

    def do_HEAD(self):
        if self.path_only() == "/hello":
            return self.send(200, self.tablet.code, "text/plain; charset=utf-8", head_only=True)
        self.send(404, b"", head_only=True)

    def do_GET(self):
        path, tablet = self.path_only(), self.tablet
        if path == "/hello":
            return self.send(200, tablet.code, "text/plain; charset=utf-8")
        with tablet.lock:
            if path == "/getConfig":
                return self.send(200, tablet.config_zip(), "application/zip")
            if path == "/getVideosWithMetadata":
                return self.send(200, tablet.list_videos())
        for prefix, suffix, content_type in (("/getVideo/", ".mp4", "video/mp4"),
                                             ("/getVideoSubtitle/", ".vtt", "text/vtt; charset=utf-8")):
            if path.startswith(prefix):
                relative = re.sub(r"\.mp4$", suffix, path[len(prefix):])  # a subtitle is asked by its video's path
                file = tablet.inside(tablet.videos, relative) if relative.endswith(suffix) else None
                if file is None:
                    return self.send(404, {"error": f"no such file: {path[len(prefix):]}"})
                return self.send(200, file.read_bytes(), content_type)
        self.send(404, {"error": f"no route GET {path}"})

    def do_POST(self):
        path, tablet = self.path_only(), self.tablet
        body = read_body(self)
        upload = re.fullmatch(r"/upload/([\w-]+)", path)
        try:
            if upload:
                parts = form_parts(self.headers.get("Content-Type", ""), body)
                if "config" not in parts:
                    raise ValueError('the form has no "config" file field')
                with tablet.lock:
                    return self.send(200, tablet.save_upload(upload.group(1), *parts["config"]))
            if path == "/videoDownloaded":
                with tablet.lock:
                    return self.send(200, tablet.mark_downloaded(json.loads(body or b"{}")))
        except FileNotFoundError as error:
            return self.send(404, {"error": f"no such video: {error}"})
        except ValueError as error:  # json.JSONDecodeError is a ValueError too
            return self.send(400, {"error": str(error)})
        self.send(404, {"error": f"no route POST {path}"})


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    parser.add_argument("--port", type=int, required=True)
    parser.add_argument("--code", default=f"{secrets.randbelow(10000):04d}", help="code answered on /hello")
    parser.add_argument("--data", type=Path, default=HERE / "tablet-data")
    args = parser.parse_args()
    (args.data / "videos").mkdir(parents=True, exist_ok=True)
    Handler.tablet = Tablet(args.data, args.code)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"tablet stand-in on http://127.0.0.1:{args.port}, code {args.code}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
