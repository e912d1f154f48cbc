#!/usr/bin/env python3
"""Stand-in for the game's online score server (not the real one), for local play and tests.

It keeps every score it is sent, in memory while it runs, and answers the best 6, highest first.
  GET /scores                       -> one "name score" line each, best first
  GET /scores?name=NAME&score=N     -> keeps the score; 200 "OK", or 400 if score is not a number
Usage: python3 stubs/score_server.py [port]   (default 8765, the port in santa.jad)
"""
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

BEST = 6
scores = []


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        query = parse_qs(urlparse(self.path).query)
        if "name" in query or "score" in query:
            try:
                scores.append((query["name"][0], int(query["score"][0])))
            except (KeyError, ValueError):
                return self.answer(400, "bad score\n")
            return self.answer(200, "OK\n")
        best = sorted(scores, key=lambda entry: -entry[1])[:BEST]
        self.answer(200, "".join("%s %d\n" % entry for entry in best))

    def answer(self, status, text):
        body = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print("score server stand-in on http://localhost:%d/scores" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
